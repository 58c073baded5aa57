precision mediump float;
varying vec2 texCoord;
uniform %s inputImageTexture;
uniform sampler2D inputImageTextureMap;
uniform int currentHasMap;
uniform float filterVideoTime;
uniform float filterVideoEffectDuration;

// Colour lookup: inputImageTextureMap is a 512x512 table of 8x8 tiles of 64x64, the tile picked
// by blue, the texel in the tile by red (x) and green (y).
void main()
{
    vec4 color = texture2D(inputImageTexture, texCoord);
    if (currentHasMap == 0) {
        gl_FragColor = color;
        return;
    }
    float blue = color.b * 63.0;
    vec2 quad1;
    quad1.y = floor(floor(blue) / 8.0);
    quad1.x = floor(blue) - (quad1.y * 8.0);
    vec2 quad2;
    quad2.y = floor(ceil(blue) / 8.0);
    quad2.x = ceil(blue) - (quad2.y * 8.0);
    vec2 pos1;
    pos1.x = (quad1.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * color.r);
    pos1.y = (quad1.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * color.g);
    vec2 pos2;
    pos2.x = (quad2.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * color.r);
    pos2.y = (quad2.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * color.g);
    vec4 newColor1 = texture2D(inputImageTextureMap, pos1);
    vec4 newColor2 = texture2D(inputImageTextureMap, pos2);
    vec4 newColor = mix(newColor1, newColor2, fract(blue));
    gl_FragColor = vec4(newColor.rgb, color.a);
}
