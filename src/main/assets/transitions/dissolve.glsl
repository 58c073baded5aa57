precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

float noise(vec2 co)
{
    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);
}

// The next clip appears pixel by pixel in a random order.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec4 from = texture2D(inputImageTexture, texCoord);
    vec4 to = texture2D(inputImageTextureMap, texCoord);
    gl_FragColor = noise(floor(texCoord * 200.0)) < progress ? to : from;
}
