// Texture colour lit by ambient plus diffuse light from u_LightPos (eye space); alpha passes through.
precision mediump float;

uniform sampler2D u_Texture;
uniform vec3 u_LightPos;
uniform float u_Ambient;
uniform float u_Diffuse;

varying vec3 v_Position;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

void main()
{
    vec3 lightVector = normalize(u_LightPos - v_Position);
    float diffuse = max(dot(normalize(v_Normal), lightVector), 0.0);
    float light = u_Ambient + u_Diffuse * diffuse;
    vec4 color = texture2D(u_Texture, v_TexCoordinate);
    gl_FragColor = vec4(color.rgb * light, color.a);
}
