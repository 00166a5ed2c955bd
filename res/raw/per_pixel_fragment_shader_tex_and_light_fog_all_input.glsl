// Ambient plus diffuse light, a torch lighting what is near the eye when u_TorchIntensity > 0,
// then exponential fog by eye distance; alpha passes through.
precision mediump float;

uniform sampler2D u_Texture;
uniform vec3 u_LightPos;
uniform float u_Ambient;
uniform float u_Diffuse;
uniform vec4 u_FogColor;
uniform float u_FogDensity;
uniform float u_TorchIntensity;

varying vec3 v_Position;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

void main()
{
    float eyeDistance = length(v_Position);
    vec3 lightVector = normalize(u_LightPos - v_Position);
    float diffuse = max(dot(normalize(v_Normal), lightVector), 0.0);
    // The torch fades with the square of the distance; a negative intensity means off.
    float torch = max(u_TorchIntensity, 0.0) / (1.0 + 0.0002 * eyeDistance * eyeDistance);
    float light = u_Ambient + u_Diffuse * diffuse + torch;
    vec4 color = texture2D(u_Texture, v_TexCoordinate);
    float fog = clamp(exp(-u_FogDensity * eyeDistance), 0.0, 1.0);
    gl_FragColor = vec4(mix(u_FogColor.rgb, color.rgb * light, fog), color.a);
}
