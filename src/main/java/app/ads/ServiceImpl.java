/*
 * TextureView that serves as the video render surface behind ServiceApi. It listens to its own
 * texture events. It wraps the first SurfaceTexture in a Surface for the bound ItemPayload
 * callback. That texture is kept across destroy events until release is called. The view's
 * measured size follows the video size through MeasureHelper.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class ServiceImpl extends TextureView
		implements TextureView.SurfaceTextureListener, ServiceApi {
	private static final String TAG = "DPTextureRender";
	
	public MeasureHelper scaleHelper;
	public SurfaceTexture surfaceTexture;
	public Surface surface;
	
	public ItemPayload surfaceCallback;

	public ServiceImpl(Context context) {
		super(context);
		init();
	}

	
	@Override
	public void bindData(ItemPayload surfaceCallback) {
		this.surfaceCallback = surfaceCallback;
	}
	
	@Override
	public void release() {
		releaseSurfaces();
	}
	
	public final void init() {
		scaleHelper = new MeasureHelper();
		// Registers this view as its own listener. bindData has to run before the texture first
		// becomes available, or the callback never receives the Surface.
		setSurfaceTextureListener(this);
	}
	
	public final void releaseSurfaces() {
		// The texture and Surface are freed only here, because onSurfaceTextureDestroyed keeps
		// them.
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		
		if (surface != null) {
			surface.release();
			surface = null;
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureHelper scales the measured size to the video size last given to setSize.
		int[] measuredSize = scaleHelper.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measuredSize[0], measuredSize[1]);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Logger.log(TAG, "onSurfaceTextureAvailable: " + width + ", " + height);
		// 已有保存的 SurfaceTexture 时复用它，否则保存新的并通知回调
		if (surfaceTexture != null) {
			// Reattaching the saved texture keeps the same Surface, so the callback is not
			// notified again.
			setSurfaceTexture(surfaceTexture);
		} else {
			surfaceTexture = surface;
			this.surface = new Surface(surface);
			if (this.surfaceCallback != null) {
				this.surfaceCallback.onSurfaceAvailable(this.surface);
			}
		}
	}
	
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Logger.log(TAG, "onSurfaceTextureDestroyed");
		// Returning false tells TextureView not to release the texture, so it can be reused the
		// next time it becomes available.
		return false;
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		Logger.log(TAG, "onSurfaceTextureSizeChanged: " + width + ", " + height);
	}
	
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
	
	@Override
	public void setSize(int width, int height) {
		// Zero or negative video sizes are ignored, so MeasureHelper keeps its last size.
		if (width <= 0 || height <= 0) {
			return;
		}
		scaleHelper.setVideoSize(width, height);
		ViewGroup.LayoutParams layoutParams = scaleHelper.applyLayoutGravity(getLayoutParams());
		setLayoutParams(layoutParams);
		
		requestLayout();
	}
	
	@Override
	public View getView() {
		return this;
	}
}
