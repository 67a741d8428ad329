/*
 * Bottom-anchored, full-width dialog that lists share menu types in a horizontal row and reports
 * the chosen one through ShareCallback. The type list is built in the constructor, from filtered
 * SettingsFacade tags or from four defaults, and can be trimmed with the set…Enabled methods.
 * onCreate, which runs on the first show, copies it into the ShareDialog adapter, so trimming
 * after that does not change the row. Choosing an item or tapping either cancel view dismisses the
 * dialog, and dismiss drops the callback.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog2 extends Dialog {
    public RecyclerView recyclerView;
    public ShareDialog adapter;
    public View cancelView;
    public TextView cancelTextView;

    public ShareCallback callback;
    public List<String> shareTypes;

    public interface ShareCallback {
        void onShareTypeSelected(String shareType);
    }

    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public ShareDialog2(@NonNull Context context) {
        // Types are loaded here, before onCreate, so the setters can remove entries before the row
        // is built.
        super(context, R.style.ttdp_draw_share_dialog_style);
        loadShareTypes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdp_draw_share_layout);

        // A failure to set the animation is swallowed and the dialog still opens.
        if (getWindow() != null) {
            try {
                getWindow().setWindowAnimations(R.style.ttdp_animation_share_style);
            } catch (Throwable e) {
            }
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();
    }

    @Override
    public void show() {
        // Placement is applied on every show: anchored to the bottom, full width, height from the
        // content, with the decor padding removed.
        super.show();
        if (getWindow() != null) {
            try {
                // 弹窗位于底部，宽度铺满
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 避免边框内边距
                getWindow().getDecorView().setPadding(0, 0, 0, 0);
                getWindow().setAttributes(attributes);
            } catch (Throwable e) {
            }
        }
    }

    public static ShareDialog2 create(Context context) {
        return new ShareDialog2(context);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Empty tags fall back to the defaults without filtering; a non-empty list goes through
     * filterShareTypes, which can leave it empty, and then the row has no items.
     */
    public final void loadShareTypes() {
        // 从 SettingsFacade 获取，为空时使用默认值
        shareTypes = new ArrayList<>(SettingsFacade.getInstance().getTagList());
        if (shareTypes.isEmpty()) {
            shareTypes = defaultShareTypes();
        } else {
            filterShareTypes(shareTypes);
        }
    }

    public final List<String> defaultShareTypes() {
        List<String> types = new ArrayList<>();
        types.add("report");
        types.add("copy_link");
        types.add("dislike");
        types.add("privacy_setting");
        return types;
    }

    /**
     * Rebuilds the list in place, keeping only types MenuActions accepts, in their order, with the
     * first of any duplicates. For example, [copy_link, report, copy_link] becomes [copy_link,
     * report] when both are accepted.
     */
    public final void filterShareTypes(@NonNull List<String> shareTypes) {
        List<String> origin = new ArrayList<>(shareTypes);
        shareTypes.clear();
        for (int i = 0; i < origin.size(); i++) {
            String type = origin.get(i);
            if (MenuActions.isMenuAction(type) && !shareTypes.contains(type)) {
                shareTypes.add(type);
            }
        }
    }

    /**
     * Only false has an effect, removing the type; true never adds a removed type back. Each of
     * these setters does nothing while shareTypes is null.
     */
    public void setReportEnabled(boolean enabled) {
        if (!enabled && shareTypes != null) {
            shareTypes.remove("report");
        }
    }

    public void setDislikeEnabled(boolean enabled) {
        if (!enabled && shareTypes != null) {
            shareTypes.remove("dislike");
        }
    }

    public void setCopyLinkEnabled(boolean enabled) {
        if (!enabled && shareTypes != null) {
            shareTypes.remove("copy_link");
        }
    }

    public final void initViews() {
        cancelView = findViewById(R.id.ttdp_share_layout_cancel1);
        cancelTextView = findViewById(R.id.ttdp_share_layout_cancel2);
        cancelView.setOnClickListener(dismissListener);
        cancelTextView.setOnClickListener(dismissListener);

        recyclerView = findViewById(R.id.ttdp_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // A selection calls the callback and then dismisses, which clears it, so one setCallback
        // gives one selection.
        adapter = new ShareDialog(getContext(), new ShareDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String page) {
                if (callback != null) {
                    callback.onShareTypeSelected(page);
                }
                dismiss();
            }
        });

        // The adapter gets its own copy, so later changes to shareTypes do not reach it.
        List<Object> items = new ArrayList<>();
        items.addAll(shareTypes);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // Every dismiss, including cancel by an outside touch or back, clears the callback, so
        // setCallback has to be called again before reshowing.
        super.dismiss();
        callback = null;
    }
}
