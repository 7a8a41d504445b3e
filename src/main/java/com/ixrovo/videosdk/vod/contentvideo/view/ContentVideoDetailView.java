/*
 * Shows the author row and a video description that folds to four lines behind a tappable expand
 * label. setVideoContent measures the text with StaticLayout at the screen width minus both side
 * margins. Short text is shown as it is; longer text gets two prebuilt SpannableStrings, a
 * truncated collapsed one and a full expanded one, each ending in a label and a drawable that
 * replaces a placeholder string. ExpandClickSpan on either label calls toggleExpanded, which swaps
 * the strings and reports the new state to the DetailActionListener. Avatar, name and
 * follow-button taps pass a double-click filter and go to the same listener.
 */
package com.ixrovo.videosdk.vod.contentvideo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovo.healthmodulebridge.ServiceManager;
import com.pingan.doctor.utils.DensityUtil;
import com.ixrovo.videosdk.util.NoDoubleClick;
import com.ixrovo.videosdk.utils.ScreenUtil;
import com.ixrovo.videosdk.utils.sdk.view.CircleImageView;
import com.ixrovo.videosdk.vod.view.CustomHeightScrollView;
import com.ixreza.agent.android.harvest.crash.CrashTrail;
import com.ixreza.agent.android.instrumentation.Instrumented;
import com.pingan.doctor.R;


@Instrumented
public class ContentVideoDetailView extends RelativeLayout implements View.OnClickListener {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView attentionView;
    private TextView contentView;
    private CustomHeightScrollView scrollView;

    /**
     * Built only by setVideoContent for text longer than four lines; toggleExpanded does nothing
     * while either string is null.
     */
    private SpannableString collapsedText;
    private SpannableString expandedText;

    /**
     * True while expandedText is on screen; setVideoContent resets it to false on each bind.
     */
    private boolean expanded;

    private DetailActionListener listener;

    NoDoubleClick clickFilter = new NoDoubleClick(500);

    public ContentVideoDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentVideoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void notifyAttentionClicked() {
        if(null != listener) {
            listener.onAttentionClick();
        }
    }

    /**
     * Lays the text out with the description view's own paint at the given width and returns the
     * wrapped line count; empty text or a non-positive width counts as one line.
     */
    private int countLines(String text, int lineWidth) {
        if(TextUtils.isEmpty(text) || lineWidth <= 0) {
            return 1;
        }

        StaticLayout layout = new StaticLayout(text,
                contentView.getPaint(),
                lineWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        int ret = layout.getLineCount();

        return ret;
    }

    private void notifyUserClicked() {
        if(null != listener) {
            listener.onUserClick();
        }
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.content_video_detail_layout, this, true);
        avatarView = view.findViewById(R.id.iv_user_avatar);
        nameView = view.findViewById(R.id.tv_user_name);
        attentionView = view.findViewById(R.id.tv_user_attention);
        contentView = view.findViewById(R.id.tv_video_content);
        // Needed so the ClickableSpan labels receive taps inside the TextView.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView = view.findViewById(R.id.scroll_content_id);
        // Caps the scroll area at 255 dp, converted to pixels for this display.
        scrollView.setMaxheight(DensityUtil.dip2px(getContext(), 255.0F));

        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
    }

    /**
     * Builds the folded string: the text is ellipsized to leave room for a space, the expand label
     * and the placeholder, and the placeholder is then drawn as an image.
     */
    private void buildCollapsedText(String text) {
        try {
            if (!TextUtils.isEmpty(text) && null != contentView) {
                // The line width is the screen width less the margin dimension on each side.
                int screenWidth = ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.video_content_info_area_margins) * 2;

                String placeHolder = getResources().getString(R.string.content_video_text_pic_placeholder);
                String label = getResources().getString(R.string.content_video_text_expand);

                StringBuilder labelBuilder = new StringBuilder(" ").append(label).append(placeHolder);
                float labelWidth = contentView.getPaint().measureText(labelBuilder.toString());

                // Label width as a fraction of one line, plus a tenth of a line of slack; e.g. a
                // 1000 px line with a 200 px label gives 0.2 and an ellipsize budget of (4 - 0.2 -
                // 0.1) * 1000 = 3700 px.
                float bottomWidth = labelWidth / screenWidth;
                float bottomReservedLine = 0.1f;

                StringBuilder builder = new StringBuilder();

                //正文截断到4行以内，并在末尾给展开文案和图标预留空间
                String shortestText = TextUtils.ellipsize(text, contentView.getPaint(), (4 - bottomWidth - bottomReservedLine) * screenWidth, TextUtils.TruncateAt.END).toString();

                builder.append(shortestText).append(labelBuilder.toString());

                // The placeholder fills the last characters, so the arrow ImageSpan covers exactly
                // that text.
                int labelStart = builder.length() - placeHolder.length();
                collapsedText = new SpannableString(builder.toString());

                Drawable drawable = getResources().getDrawable(R.drawable.content_video_content_collapse);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan arrowSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                collapsedText.setSpan(arrowSpan, labelStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Steps back over the label and the leading space, so the tappable range covers
                // the space, the label and the arrow.
                int start = labelStart - label.length() - 1;
                ExpandClickSpan clickSpan = new ExpandClickSpan();
                collapsedText.setSpan(clickSpan, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                collapsedText = null;
            }
        } catch (Exception e) {}
    }

    private void buildExpandedText(String text) {
        try {
            if (!TextUtils.isEmpty(text) && null != contentView) {
                int screenWidth = ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.video_content_info_area_margins) * 2;

                String placeHolder = getResources().getString(R.string.content_video_text_pic_placeholder);
                StringBuilder labelBuilder = new StringBuilder();

                String label = getResources().getString(R.string.content_video_text_collapse);
                labelBuilder.append(label).append(placeHolder);

                // If appending three spaces and the collapse label adds a line, the label would
                // wrap, so it goes on its own line; otherwise a single space separates it.
                int lastLineNumber = countLines(text, screenWidth);
                int newLineNumber = countLines(text + "   " + labelBuilder.toString(), screenWidth);

                //需要另起一行
                boolean needNewLine = (newLineNumber != lastLineNumber);

                StringBuilder builder = new StringBuilder();
                builder.append(text);

                if (needNewLine) {
                    builder.append("\n");
                } else {
                    builder.append(" ");
                }

                builder.append(labelBuilder.toString());

                int labelStart = builder.length() - placeHolder.length();

                expandedText = new SpannableString(builder.toString());
                Drawable drawable = getResources().getDrawable(R.drawable.content_video_content_expand);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan arrowSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                expandedText.setSpan(arrowSpan, labelStart, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Start of the tappable range: at the label itself after a newline, or one
                // character earlier to take in the separating space.
                int start = needNewLine ? builder.length() - placeHolder.length() - label.length() : builder.length() - placeHolder.length() - label.length() - " ".length();
                ExpandClickSpan clickSpan = new ExpandClickSpan();
                expandedText.setSpan(clickSpan, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                expandedText = null;
            }
        } catch (Exception e) { }
    }

    /**
     * Used by both strings; a tap flips the current state rather than picking a fixed direction.
     */
    private class ExpandClickSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
            toggleExpanded();
        }

        /**
         * Paints the label in the expand color without the default link underline.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            if (null != paint) {
                try {
                    paint.setColor(getResources().getColor(R.color.content_video_expand_text));
                    paint.setUnderlineText(false);
                } catch (Exception e) {}
            }
        }
    }

    private void setVideoContent(String rawText) {
        if(null == contentView) {
            return;
        }

        // Each new content starts folded, so the next toggle expands it first.
        expanded = false;

        if(TextUtils.isEmpty(rawText)) {
            contentView.setText("");
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            int screenWidth = ScreenUtil.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(R.dimen.video_content_info_area_margins) * 2;
            int lineNumber = countLines(rawText, screenWidth);

            // Four lines or fewer need no fold, so the plain text is shown and no spans are built.
            if(lineNumber <= 4) {
                contentView.setText(rawText);
            } else {
                buildExpandedText(rawText);
                buildCollapsedText(rawText);

                // Shows empty text when no collapsed string is available.
                contentView.setText(this.collapsedText != null ? this.collapsedText : "");
            }
        }
    }

    /**
     * Folds the description only when it is expanded, and goes through toggleExpanded so the
     * listener hears of the change.
     */
    public void collapseIfExpanded() {
        if(expanded) {
            toggleExpanded();
        }
    }

    public void toggleExpanded() {
        try{
            // Returns without notifying the listener when either prebuilt string is missing.
            if (null == expandedText || null == collapsedText) {
                return;
            }

            if (!expanded) {
                contentView.setText(expandedText);
            } else {
                contentView.setText(collapsedText);
            }
            // The flag flips after the text swap, so the listener receives the state now on
            // screen.
            expanded = !expanded;

            if (null != listener) {
                listener.onExpandChanged(expanded);
            }
        }catch (Exception e){}
    }

    public void bindData(String userName, String userAvatar, boolean attentioned, String content) {
        // An empty avatar URL skips the image request and leaves whatever the avatar view already
        // shows.
        if (!TextUtils.isEmpty(userAvatar) && null != avatarView) {
            ServiceManager.get().getImageService().displayImage(getContext(),
                    avatarView,
                    userAvatar,
                    "300x300",
                    R.drawable.ls_ic_head);
        }

        if(null != nameView) {
            nameView.setText(TextUtils.isEmpty(userName) ? "" : userName);
        }

        setVideoContent(content);

        updateAttentionState(attentioned);
    }

    /**
     * Takes the label and the background from the same flag so the two stay consistent.
     */
    public void updateAttentionState(boolean attentioned) {
        if(null != attentionView) {
            attentionView.setText(attentioned ? R.string.content_video_attention : R.string.content_video_not_attention);
            attentionView.setBackgroundResource(attentioned ? R.drawable.content_video_user_attention_bg : R.drawable.content_video_user_not_attention_bg);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ContentVideoDetailView.class);
        if(clickFilter.isDoubleClick()) {
            return;
        }

        // Avatar and name lead to the same user callback.
        if(v == avatarView || v == nameView) {
            notifyUserClicked();
        } else if(v == attentionView) {
            notifyAttentionClicked();
        }
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    public interface DetailActionListener {
        void onUserClick();
        void onExpandChanged(boolean expanded);
        void onAttentionClick();
    }
}
