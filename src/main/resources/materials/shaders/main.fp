// Blinn-Phong shading with a directional light, optional per-vertex colors, alpha and fog.
uniform vec3 u_material_diffuse_color;
uniform vec3 u_material_ambient_color;
uniform vec3 u_material_specular_color;
uniform float u_material_shininess;
uniform float u_material_alpha;
uniform vec3 u_light_diffuse_color;
uniform vec3 u_light_specular_color;
uniform vec3 u_light_direction;
uniform vec3 u_light_half_vector;
uniform int u_ignore_normals;
uniform int u_variable_colors;
uniform int u_fog_mode;
uniform vec3 u_fog_color;
uniform float u_fog_density;
uniform float u_fog_start;
uniform float u_fog_end;
varying vec3 v_normal;
varying vec3 v_color;
varying vec3 v_position;

void main() {
	vec3 base = u_variable_colors == 1 ? v_color : u_material_diffuse_color;
	vec3 color = base;
	if (u_ignore_normals != 1 && length(v_normal) > 0.0) {
		vec3 n = normalize(v_normal);
		vec3 l = length(u_light_direction) > 0.0 ? normalize(u_light_direction) : vec3(0.0, 0.0, 1.0);
		vec3 light = length(u_light_diffuse_color) > 0.0 ? u_light_diffuse_color : vec3(1.0);
		float diffuse = max(dot(n, l), 0.0);
		float specular = diffuse > 0.0 ? pow(max(dot(n, normalize(u_light_half_vector)), 0.0), max(u_material_shininess, 1.0)) : 0.0;
		color = u_material_ambient_color + base * light * diffuse + u_material_specular_color * u_light_specular_color * specular;
	}
	float alpha = u_material_alpha > 0.0 ? u_material_alpha : 1.0;
	if (u_fog_mode != 0) {
		float z = length(v_position);
		float f = u_fog_mode == 1 ? clamp((u_fog_end - z) / max(u_fog_end - u_fog_start, 0.0001), 0.0, 1.0) : exp(-u_fog_density * z);
		color = mix(u_fog_color, color, f);
	}
	gl_FragColor = vec4(color, alpha);
}
