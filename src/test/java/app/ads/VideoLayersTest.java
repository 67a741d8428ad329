/*
 * Covers the video player's view layers. These are a container that binds and forwards calls to
 * each child layer, a helper that fits the video size into the view's measure specs, and the
 * texture render view that hands out one surface and sizes itself to the video. Layer is a minimal
 * VideoLayer that records only the calls the container test checks, in a shared list.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLayersTest {
    static class Layer implements VideoLayer {
        final List<String> calls;
        final View view = new View(RuntimeEnvironment.getApplication());

        Layer(List<String> calls) {
            this.calls = calls;
        }

        public void bind(LayerConfig config, RenderConfig renderConfig) {
            // Records whether a config was passed, which shows whether the layer was bound before
            // the container had one.
            calls.add("bind " + (config != null));
        }

        public View getView() {
            return view;
        }

        public void onPause() {
            calls.add("pause");
        }

        public void onResume() {
        }

        public void onSizeChanged(int width, int height) {
            calls.add("size " + width + "x" + height);
        }

        public void onEvent(PlayerEvent event) {
        }

        public void onDestroy() {
        }

        public void onError(int code, String msg, Throwable err) {
            calls.add("error " + code);
        }

        public void onProgress(int progress, int totalProgress) {
        }

        public void onTime(long time) {
        }
    }

    @Test
    public void containerBindsThenAddsEachLayerAndPassesCallsOn() {
        List<String> calls = new ArrayList<>();
        ChildContainerView container = new ChildContainerView(RuntimeEnvironment.getApplication());
        // Each layer is bound once, when it is added, with the container's config at that moment:
        // null for the first layer and the bound config for the second. The null child is ignored,
        // leaving two children.
        container.addChild(new Layer(calls));
        container.bind(new LayerConfig(), new RenderConfig());
        container.addChild(new Layer(calls));
        container.addChild(null);
        // Size, error and pause calls reach both layers in the order they were added.
        container.onSizeChanged(4, 3);
        container.onError(7, "x", null);
        container.onPause();
        assertEquals(2, container.getChildCount());
        assertEquals(List.of("bind false", "bind true", "size 4x3", "size 4x3", "error 7", "error 7", "pause", "pause"), calls);
    }

    @Test
    public void measureFitsTheVideoToTheViewWidth() {
        MeasureHelper helper = new MeasureHelper();
        int w = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY);
        // Before a video size is set, the helper keeps the full 320 by 470 spec.
        assertArrayEquals(new int[]{320, 470}, helper.measure(w, h));
        helper.setVideoSize(1280, 720);
        // A 1280 by 720 video fitted to width 320 gets height 320 * 720 / 1280 = 180.
        assertArrayEquals(new int[]{320, 180}, helper.measure(w, h));
        helper.setVideoSize(720, 1280);
        assertArrayEquals(new int[]{319, 566}, helper.measure(w, h));
    }

    @Test
    public void textureHandsOutItsSurfaceOnceAndSizesItself() {
        final List<Surface> surfaces = new ArrayList<>();
        ServiceImpl render = (ServiceImpl) ServiceFactory.create(RuntimeEnvironment.getApplication());
        render.bindData(new ItemPayload() {
            @Override
            public void onSurfaceAvailable(Surface surface) {
                surfaces.add(surface);
            }
        });
        SurfaceTexture texture = new SurfaceTexture(0);
        // Only the first texture is kept and passed on as a surface; a second available texture
        // neither replaces it nor calls back again.
        render.onSurfaceTextureAvailable(texture, 10, 10);
        render.onSurfaceTextureAvailable(new SurfaceTexture(1), 10, 10);
        assertEquals(1, surfaces.size());
        assertSame(texture, render.surfaceTexture);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(render.getView());
        render.setSize(0, 720);
        assertEquals(0, render.scaleHelper.videoWidth);
        // A real size is stored on the scale helper and the view is centred in its FrameLayout
        // parent, which is why it was added to one first.
        render.setSize(1280, 720);
        assertEquals(1280, render.scaleHelper.videoWidth);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) render.getLayoutParams()).gravity);

        // Release is called twice and the second call does not throw; afterwards surface is null.
        render.release();
        render.release();
        assertNull(render.surface);
    }
}
