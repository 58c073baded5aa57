/*
 * Builds two OpenGL 4x4 matrices for drawing an input frame onto an output surface: a vertex
 * matrix that sizes, rotates, scales and positions the quad, and a texture matrix that crops the
 * sampled region. Setters store sizes, view rectangle, anchor, aspect mode, scale and rotation in
 * shared fields, and both compute methods read them. Sizes and anchor must be set before
 * computing, since a null anchor throws in the anchor switch. Each call overwrites and returns the
 * same field array.
 */
package com.garlenia.libvideo.cut.core;

import android.graphics.PointF;
import android.opengl.Matrix;
import android.util.Size;

public class Transformer {
    private static final String TAG = "Transformer";
    private float[] vertexMatrix = new float[16];
    private float[] texMatrix = new float[16];

    private float scale = 1;
    private float rotation;// 旋转角度
    private Anchor mOutputAnchor;// 视频输出时的锚点
    private float mOutViewX; // 输出到View中的位置
    private float mOutViewY;
    private float mOutViewW = 1;
    private float mOutViewH = 1;
    private AspectMode mAspectMode;

    private int inWidth;
    private int inHeight;
    private int videoOutWidth;
    private int videoOutHeight;

    public Transformer() {

    }

    /**
     * Resetting to identity first stops transforms from piling up across frames.
     */
    public float[] computeVertexMatrix(){
        Matrix.setIdentityM(vertexMatrix, 0);
        return computeVertexMatrix(vertexMatrix);
    }

    /**
     * Matrix.translateM, rotateM and scaleM post-multiply, so the steps take effect on vertices in
     * reverse order: first scale to view size about (-1,-1), then center, aspect-fit, scale,
     * rotate, un-center, and finally move to the view position.
     */
    public float[] computeVertexMatrix(float[] matrix) {
        float rotation = this.rotation;
        float scale = this.scale;

        // 渲染时的宽高
        float cropW = (float) inWidth / videoOutWidth;
        float cropH = (float) inHeight / videoOutHeight;

        // 如果是不限制横纵比，则使用输入相对输出的宽高
        float viewW = mAspectMode == AspectMode.NO_LIMIT ? cropW : mOutViewW;
        float viewH = mAspectMode == AspectMode.NO_LIMIT ? cropH : mOutViewH;

        PointF anchorPoint = getAnchorPoint(mOutputAnchor, viewW, viewH);
        // Doubled because view coordinates span [0,1] while normalized device coordinates span 2
        // units. Example: viewW 0.5, x 0.25 with CENTER anchor gives 0, leaving the quad on
        // [-1,0].
        float translateTransX = (mOutViewX - anchorPoint.x) * 2;
        float translateTransY = (mOutViewY - anchorPoint.y) * 2;
        Matrix.translateM(matrix, 0, translateTransX, translateTransY, 0);

        // After the final scale the quad's center sits at -diffTransX, so this pair makes rotation
        // and scale act about the quad center.
        float diffTransX = (1 - viewW * 2 / 2);
        float diffTransY = (1 - viewH * 2 / 2);
        Matrix.translateM(matrix, 0, -diffTransX, -diffTransY, 0);

        Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
        Matrix.scaleM(matrix, 0, scale, scale, 1);
        // Shrinks one axis so the input aspect fits inside the view's pixel aspect. Example:
        // 1920x1080 into a full 1080x1920 view compares 1.778 to 0.5625, so y scales by about
        // 0.316.
        if(mAspectMode == AspectMode.CENTER_INSIDE){
            float vSizeRatio = (float)inWidth/ inHeight;
            if(vSizeRatio > videoOutWidth*viewW/videoOutHeight/viewH){
                Matrix.scaleM(matrix, 0, 1f, 1 / vSizeRatio / videoOutHeight * videoOutWidth * viewW / viewH, 1f);
            }else {
                Matrix.scaleM(matrix, 0, vSizeRatio / videoOutWidth * videoOutHeight * viewH / viewW, 1f, 1f);
            }
        }
        Matrix.translateM(matrix, 0, diffTransX, diffTransY, 0);
        // 根据输出viewsize缩放坐标值
        // 以左下角（-1,-1）为原点进行缩放
        Matrix.translateM(matrix, 0, -1, -1, 0);
        Matrix.scaleM(matrix, 0, viewW, viewH, 1);
        // 然后平移回来
        Matrix.translateM(matrix, 0, 1, 1, 0);

        return matrix;
    }

    public float[] computeTexMatrix() {
        float cropW = (float) inWidth / videoOutWidth;
        float cropH = (float) inHeight / videoOutHeight;

        // 如果是不限制横纵比，则使用输入相对输出的宽高
        float viewW = mAspectMode == AspectMode.NO_LIMIT ? cropW : mOutViewW;
        float viewH = mAspectMode == AspectMode.NO_LIMIT ? cropH : mOutViewH;

        Matrix.setIdentityM(texMatrix, 0);
        // cropCenter
        if (mAspectMode == AspectMode.CENTER_CROP) {
            Matrix.translateM(texMatrix, 0, 0.5f, 0.5f, 0);

            float vSizeRatio = (float)inWidth/ inHeight;
            if(vSizeRatio > videoOutWidth*viewW/videoOutHeight/viewH){
                Matrix.scaleM(texMatrix, 0, 1 / vSizeRatio / videoOutHeight * videoOutWidth * viewW / viewH, 1f, 1f);
            }else {
                Matrix.scaleM(texMatrix, 0, 1f, vSizeRatio / videoOutWidth * videoOutHeight * viewH / viewW, 1f);
            }

            Matrix.translateM(texMatrix, 0, -0.5f, -0.5f, 0);
        }

        return texMatrix;
    }

    /**
     * 缩放
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 设置旋转角度
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAspectMode(AspectMode aspectMode) {
        this.mAspectMode = aspectMode;
    }

    public void setOutputAnchor(Anchor anchor) {
        this.mOutputAnchor = anchor;
    }

    public void setInSize(Size size){
        this.inWidth = size.getWidth();
        this.inHeight = size.getHeight();
    }

    public void setOutSize(int outWidth, int outHeight){
        this.videoOutWidth = outWidth;
        this.videoOutHeight = outHeight;
    }
    /**
     * 坐标系为x,y 范围均为[0,1]*, 原点为左下角，方向和opengl坐标体系相同
     *      y
     *      ↑
     *      |
     *      + →x
     */
    public void setOutViewSize(float w, float h) {
        mOutViewW = w;
        mOutViewH = h;
    }

    public void setOutViewPosition(float x, float y) {
        this.mOutViewX = x;
        this.mOutViewY = y;
    }

    /**
     * The returned point is subtracted from the view position, so the anchor lands on that
     * position.
     */
    private PointF getAnchorPoint(Anchor anchor, float w, float h) {
        switch (anchor) {
            case LEFT_BOTTOM:
                return new PointF(0, h);
            case LEFT_TOP:
                return new PointF(0, 0);
            case CENTER:
                return new PointF(w / 2f, h / 2f);
            case RIGHT_TOP:
                return new PointF(w, 0);
            case RIGHT_BOTTOM:
                return new PointF(w, h);
        }
        throw new RuntimeException("not support anchor");
    }

}
