/*
 * Holds the list it is given, not a copy. Every row is built in code as a TextView with a rounded,
 * pale-yellow background, so no layout file is needed. Binding sets the answer title and a click
 * handler that asks the holder for its current position. The listener set through
 * setOnAnswerClickListener decides what a tap does, and with no listener set a tap does nothing.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The quiz's answer choices, one button-like row each; a tap reports the row's position.
 */
public class AnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<QuestionEntity.Answer> answers;
    public OnAnswerClickListener listener;

    public interface OnAnswerClickListener {
        void onAnswerClick(int position);
    }

    public AnswerAdapter(Context context, List<QuestionEntity.Answer> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixels, not dp, so the spacing of rows changes with screen
        // density; the corner radius below is in pixels too.
        params.setMargins(32, 12, 32, 12);
        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER);
        row.setPadding(24, 28, 24, 28);
        row.setTextColor(Color.parseColor("#945104"));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(60);
        bg.setColor(Color.parseColor("#FFF7B2"));
        row.setBackground(bg);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(answers.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the position the row has now, not the one it was
                    // bound at. It returns NO_POSITION (-1) while a change is still pending, and
                    // the listener receives that value as it is.
                    listener.onAnswerClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Changes to the list show on screen only after the adapter has been notified of them.
        return answers.size();
    }
}
