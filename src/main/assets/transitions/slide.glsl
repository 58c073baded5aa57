precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// The next clip slides in from the right, pushing the ending one out to the left.
void main()
{
    float progress = clamp(filterVideoTime / max(filterVideoEffectDuration, 0.001), 0.0, 1.0);
    vec2 p = texCoord + vec2(progress, 0.0);
    if (p.x < 1.0) {
        gl_FragColor = texture2D(inputImageTexture, p);
    } else {
        gl_FragColor = texture2D(inputImageTextureMap, p - vec2(1.0, 0.0));
    }
}
