precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// The next clip opens as a growing circle from the centre.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec4 from = texture2D(inputImageTexture, texCoord);
    vec4 to = texture2D(inputImageTextureMap, texCoord);
    float radius = progress * 0.75;
    gl_FragColor = distance(texCoord, vec2(0.5)) < radius ? to : from;
}
