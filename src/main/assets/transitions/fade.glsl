precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// Cross fade from the ending clip to the next one.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec4 from = texture2D(inputImageTexture, texCoord);
    vec4 to = texture2D(inputImageTextureMap, texCoord);
    gl_FragColor = mix(from, to, progress);
}
