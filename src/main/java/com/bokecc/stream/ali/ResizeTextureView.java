/*
 * A TextureView that sizes itself to the video's aspect ratio. setVideoSize stores the video
 * dimensions and requests layout only when they change; onMeasure then fits that ratio inside the
 * parent's measure specs, swapping the specs first when the view is turned a quarter turn.
 */
package com.bokecc.stream.ali;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

/**
 * 让textture 的宽高符合播放视频的比例
 */
public class ResizeTextureView extends TextureView {
    private static final String TAG = "ResizeTextureView";

    /**
     * Video size in pixels, zero until setVideoSize is called; while either is zero no
     * aspect-ratio fitting happens.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        // 旋转 90/270 度时交换宽高的测量规格
        if (this.getRotation() == 90 || this.getRotation() == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        //根据视频的属性调整预览图的大小
        int width = getDefaultSize(widthMeasureSpec, widthMeasureSpec);
        int height = getDefaultSize(heightMeasureSpec, heightMeasureSpec);
        // Fitting uses the raw spec sizes and modes, replacing the default sizes computed above.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            // With both sides fixed, cross products show which side is too large without dividing
            // first, and only that side shrinks. Example: a 1920x1080 video in a 1000x1000 box
            // gives 1,920,000 against 1,080,000, so height becomes 1,080,000 / 1920 = 562 and
            // width stays 1000.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                //高度和宽度方向的缩放比例
                final int widthRatio = mVideoWidth * height;
                final int heightRatio = width * mVideoHeight;
                if (widthRatio < heightRatio) {// 1.解决视频在宽度方向显示不全
                    width = widthRatio / mVideoHeight;
                } else if (widthRatio > heightRatio) { // 2.解决视频在高度方向显示不全
                    height = heightRatio / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                int ratioHeight = mVideoHeight * width / mVideoWidth;
                // The ratio height is used unless an AT_MOST bound would be exceeded; for example,
                // width 1080 and a 1920x1080 video give 1080 * 1080 / 1920 = 607.
                if (heightSpecMode != MeasureSpec.AT_MOST || ratioHeight <= height) {
                    height = ratioHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                int ratioWidth = mVideoWidth * height / mVideoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || ratioWidth <= width) {
                    width = ratioWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                int ratioWidth = mVideoWidth;
                int ratioHeight = mVideoHeight;
                // Height is capped first, then width, so a result that is still too wide can
                // shrink again after the height cap.
                if (heightSpecMode == MeasureSpec.AT_MOST && ratioHeight > height) {
                    // too tall, scale down
                    ratioWidth = height * mVideoWidth / mVideoHeight;
                    ratioHeight = height;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && ratioWidth > width) {
                    // too wide, scale down
                    ratioWidth = width;
                    ratioHeight = width * mVideoHeight / mVideoWidth;
                }
                width = ratioWidth;
                height = ratioHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setVideoSize(int width, int height) {
        // Unchanged sizes are ignored, avoiding extra layout passes; a new size requests layout so
        // onMeasure reruns with the new ratio.
        if (mVideoWidth != width || mVideoHeight != height) {
            mVideoWidth = width;
            mVideoHeight = height;
            Log.i(TAG, "setVideoSize: width:" + width + " height:" + height);
            requestLayout();
        }
    }
}
