precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// The next clip is revealed by a clock hand sweeping from the top.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec4 from = texture2D(inputImageTexture, texCoord);
    vec4 to = texture2D(inputImageTextureMap, texCoord);
    vec2 d = texCoord - vec2(0.5);
    float angle = atan(d.x, d.y);
    float turn = (angle + 3.14159265) / 6.2831853;
    gl_FragColor = turn < progress ? to : from;
}
