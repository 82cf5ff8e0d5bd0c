/*
 * Builds and shows a non-cancelable privacy-consent dialog. It uses a title, body text and two
 * button labels, and all of them can be replaced through chainable setters before Create. Create
 * inflates the layout, sets the texts, and wires the buttons and two clickable spans through
 * PrivacyEvent. It then shows the dialog and resizes its window. Each button closes the dialog and
 * tells the EventListener which one was pressed. Each span calls the listener without closing the
 * dialog.
 */
package my.privodex;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.szkj.cjts.mi.R;

public class PrivacyWindow {


    public PrivacyWindow() {

    }


    String title = "温馨提示";
    String privacy = "尊敬的游戏用户，我们非常重视您的个人信息及隐私保护，为了更好地保障您的个人权益，响应国家政策要求，我们更新了《隐私权政策》，请务必认证阅读，以便您了解我们如何向您提供服务、保障您的合法权益。说明：\n" +
            "\n" +
            "1.我们可能会根据您的授权获取您的位置等敏感信息，您有权拒绝或撤回授权；\n" +
            "\n" +
            "2.我们会采取行业领先的安全措施保护您的个人信息安全；\n" +
            "\n" +
            "3、未经您同意，我们不会从第三方处获取，共享或向其提供您的信息；\n" +
            "\n" +
            "4、您可以查询、更正、删除您的个人信息的，我们也将提供注销、投诉的方式。*查看我们的完整承诺\n" +
            "\n" +
            "阅读并同意《隐私政策》和《用户协议》";
    String cancelBtn = "取消";
    String confirmBtn = "确认";
    /**
     * Character offsets {start, end} into privacy that mark the agreement link, with start
     * inclusive and end exclusive. Left at {0, 0}, the span covers no text.
     */
    private int[] agreementPos = new int[2];
    private int[] privacyPos = new int[2];

    /**
     * Each setter returns this so calls can be chained. The values are read only when Create runs.
     */
    public PrivacyWindow setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyWindow setPrivacy(String privacy) {
        this.privacy = privacy;
        return this;
    }

    public PrivacyWindow setCancel(String str) {
        this.cancelBtn = str;
        return this;
    }

    public PrivacyWindow setConfirm(String str) {
        this.confirmBtn = str;
        return this;
    }

    /**
     * If privacy is changed, reset both link ranges, because they index into the current text. For
     * example, (10, 16) makes characters 10 to 15 clickable.
     */
    public PrivacyWindow setAgreementPos(int st, int ed) {
        agreementPos[0] = st;
        agreementPos[1] = ed;
        return this;
    }

    public PrivacyWindow setPrivacyPos(int st, int ed) {
        privacyPos[0] = st;
        privacyPos[1] = ed;
        return this;
    }


    private EventListener listener;

    public PrivacyWindow setPrivacyEvent(EventListener listener) {
        this.listener = listener;
        return this;
    }

    private AlertDialog alert = null;

    public AlertDialog getAlert() {
        return alert;
    }


    /**
     * Dismisses any dialog this object showed before and builds a new one from the current
     * settings.
     */
    public void Create(Context context) {

        if (alert != null) {
            alert.dismiss();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_custom, null, false);


        ((TextView) view.findViewById(R.id.titile)).setText(title);
        ((TextView) view.findViewById(R.id.cancelBtn)).setText(cancelBtn);
        ((TextView) view.findViewById(R.id.confirmBtn)).setText(confirmBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.BaseUnityTheme);
        builder.setView(view);
        // Back presses and outside touches do not close the dialog, so only the two buttons can
        // close it.
        builder.setCancelable(false);

        alert = builder.create();

        // Listeners are attached before show, so the first frame is already interactive.
        PrivacyEvent(view, context);

        alert.show();


        Window window = alert.getWindow();
        window.setGravity(Gravity.CENTER);

        Display display = window.getWindowManager().getDefaultDisplay();

        // The attributes are changed after show and then set again to resize the dialog. Width is
        // the full display width. Height is multiplied before dividing, so a 2400 px display gives
        // 2400*4/5 = 1920.
        WindowManager.LayoutParams p = alert.getWindow().getAttributes();
        p.width = display.getWidth();
        p.height = display.getHeight() * 4/5;
        alert.getWindow().setAttributes(p);


    }

    /**
     * Both button handlers dismiss the dialog before calling the listener. The listener is
     * optional for the buttons.
     */
    private void PrivacyEvent(View view, Context context) {
        (view.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alert.dismiss();
                if (listener != null) {
                    listener.cancleClick();
                }
            }
        });
        (view.findViewById(R.id.confirmBtn)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                alert.dismiss();
                if (listener != null) {
                    listener.ConfirmClick();
                }
            }
        });


        // Both spans are placed on the same copy of the text, so the two ranges may not overlap in
        // a way that confuses clicks.
        SpannableStringBuilder ssb = new SpannableStringBuilder(privacy);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.agreementClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeping the superclass drawing gives the link its default colour and underline.
                super.updateDrawState(ds);
            }
        };
        ssb.setSpan(clickableSpan, agreementPos[0], agreementPos[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.privacyClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        ssb.setSpan(clickableSpan1, privacyPos[0], privacyPos[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        ((TextView) view.findViewById(R.id.privacy)).setText(ssb);
        ((TextView) view.findViewById(R.id.privacy)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The button callbacks fire after the dialog is dismissed. privacyClick and agreementClick
     * fire from the link spans while the dialog stays open.
     */
    public interface EventListener {
        public void cancleClick();

        public void ConfirmClick();

        public void privacyClick();

        public void agreementClick();
    }


}
