// Draws the outline color where the frame's depth jumps by more than the threshold between
// neighbouring pixels, over the frame or, for outline-only rendering, over nothing.
uniform sampler2D u_texture;
uniform vec2 u_texture_dimension;
uniform int u_pass_type;
uniform float u_outline_threshold;
uniform vec3 u_outline_color;
uniform int u_outline_only_render;

void main() {
	vec2 size = max(u_texture_dimension, vec2(1.0));
	vec2 uv = gl_FragCoord.xy / size;
	vec2 px = 1.0 / size;
	vec4 center = texture2D(u_texture, uv);
	float depth = center.a;
	float jump = abs(texture2D(u_texture, uv + vec2(px.x, 0.0)).a - depth)
		+ abs(texture2D(u_texture, uv - vec2(px.x, 0.0)).a - depth)
		+ abs(texture2D(u_texture, uv + vec2(0.0, px.y)).a - depth)
		+ abs(texture2D(u_texture, uv - vec2(0.0, px.y)).a - depth);
	if (u_pass_type != 0 && jump > u_outline_threshold) {
		gl_FragColor = vec4(u_outline_color, 1.0);
	} else if (u_outline_only_render == 1 && u_pass_type != 0) {
		discard;
	} else {
		gl_FragColor = vec4(center.rgb, 1.0);
	}
}
