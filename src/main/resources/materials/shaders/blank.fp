// One flat color, such as an object's pick id.
uniform vec3 u_material_diffuse_color;

void main() {
	gl_FragColor = vec4(u_material_diffuse_color, 1.0);
}
