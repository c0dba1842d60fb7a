// The texture tinted with the diffuse color; its alpha is kept for blending.
uniform sampler2D u_texture;
uniform vec3 u_material_diffuse_color;
varying vec2 v_texcoord;

void main() {
	vec4 texel = texture2D(u_texture, v_texcoord);
	gl_FragColor = vec4(texel.rgb * u_material_diffuse_color, texel.a);
}
