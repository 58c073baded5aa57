precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// The ending clip grows and fades while the next one shows through.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec2 zoomed = (texCoord - 0.5) / (1.0 + 0.3 * progress) + 0.5;
    vec4 from = texture2D(inputImageTexture, zoomed);
    vec4 to = texture2D(inputImageTextureMap, texCoord);
    gl_FragColor = mix(from, to, smoothstep(0.0, 1.0, progress));
}
