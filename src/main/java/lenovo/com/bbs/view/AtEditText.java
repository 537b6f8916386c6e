/*
 * Rich text editor that turns chosen contacts into @-mentions and can export mention ids and bold
 * ranges. When the inserted text is exactly "@" or the full-width "＠", the input filter refreshes
 * the mention list and asks the OnJumpListener to open a chooser with CODE_PERSON. handleResult
 * then removes the character before the cursor, and setImageSpan inserts "@name " covered by an
 * LDSpan that holds a Person. pList mirrors those spans, and resetSpan rebuilds it from the span
 * positions before ids are read. The wrapped input connection lets one backspace inside a mention
 * erase the whole mention.
 */
package lenovo.com.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.Toast;

import com.lenovo.basecore.utils.GsonUtils;
import com.elririx.richeditor.RichEditText;
import com.elririx.richeditor.span.BoldStyleSpan;

import java.util.ArrayList;
import java.util.List;

import lenovo.com.bbs.bean.BoldBean;

public class AtEditText extends RichEditText {

    /**
     * Intent extra keys that handleResult reads for the chosen contact's id and name. CODE_PERSON
     * is both the request code passed to goToChooseContact and the only one handleResult accepts.
     */
    public final static String KEY_CID = "key_id";
    public final static String KEY_NAME = "key_name";
    public final static int CODE_PERSON = 5;
    /**
     * Mention records in insertion order, until resetSpan replaces them with the records found in
     * the text's LDSpans. Their start and end indices are refreshed only there.
     */
    private List<Person> pList = new ArrayList<>();
    /**
     * Collects every LDSpan that setImageSpan creates.
     */
    List<DynamicDrawableSpan> spans = new ArrayList<>();
    private int curAtLength = 0;
    private final int MAX_NUM = 10;

    public AtEditText(Context context) {
        this(context,null);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        Log.i("LHD","AtEdittext 111");
        // Replaces any filters set earlier, including ones from XML attributes, with the single @
        // watcher.
        setFilters(new InputFilter[]{new MyInputFilter()});
        requestFocus();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the platform connection so backspace from soft keyboards goes through
        // ZanyInputConnection's mention-aware deletion.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public int checkAtLength() {
        curAtLength = 0;
        for (Person p : pList) {
            curAtLength += p.getName().length();
        }
        return curAtLength;
    }

    private void setImageSpan(String id, String name) {
        int position = getSelectionStart();
        // For name "Bob" at position 0, "@Bob " takes 0..5 while endIndex is 4. The span below
        // uses endIndex+1 = 5.
        int endPosion = position + name.length() + 1;
        Person person = new Person();
        person.setId(id);
        person.setName("@" + name + " ");
        person.setStartIndex(position);
        person.setEndIndex(endPosion);
        pList.add(person);

        getText().insert(position, person.getName());
        SpannableStringBuilder ssb = (SpannableStringBuilder) getText();
        // Only the new Person gets a span; earlier mentions keep the spans already in the text.
        LDSpan span = new LDSpan(getContext(), person);
        spans.add(span);
        ssb.setSpan(span,person.getStartIndex(),person.getEndIndex()+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setTextKeepState re-applies the builder as the text while keeping the current selection,
        // so the cursor is not reset.
        setTextKeepState(ssb);
    }


    private class MyInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Runs before the edit is applied, so resetSpan sees the text without the new @. The
            // match is on the whole inserted source, so pasting "a@" does not open the chooser.
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                resetSpan(getText());
                if (onJumpListener != null)
                    onJumpListener.goToChooseContact(CODE_PERSON);
            }
            // Returning source unchanged keeps the typed @ in the text; handleResult removes it
            // later.
            return source;
        }
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // For "@Bob " at 0 (start 0, end 4), a cursor at 1, 2 or 3 deletes 0..5 in one step. A
            // cursor at 4 or 5 is not strictly inside, so the default single-character delete
            // runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                Log.d("ZanyInputConnection", "del");

                for (Person p : pList) {
                    if (getSelectionStart() > p.getStartIndex() && getSelectionStart() < p.getEndIndex()) {
                        int end = p.getEndIndex() + 1;
                        // Clamps to the text length in case text after the mention has already
                        // been removed.
                        if (end > getText().length())
                            end = getText().length();
                        getText().delete(p.getStartIndex(), end);
                        // Returns after the first matching mention and consumes the key, so the
                        // default delete does not also run.
                        return true;
                    }
                }
            }

            return super.sendKeyEvent(event );
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Soft keyboards often delete through this method. A one-character backward delete is
            // turned into a DEL key press and release so that sendKeyEvent's mention logic
            // applies. The release is sent only if the press returned true.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public void resetSpan(Spanned s) {
        if (s == null)
            return;
        // Collects LDSpans across the whole text in the order getSpans returns them; that order
        // becomes the id order in getServiceId.
        LDSpan[] spanArray = s.getSpans(0, getText().length() , LDSpan.class);
        pList.clear();
        for (LDSpan span : spanArray) {
            Person p = span.getPerson();
            p.setStartIndex(s.getSpanStart(span));
            // Stores end as spanEnd - 1 to match setImageSpan's convention: a span 0..5 over "@Bob
            // " gives end 4.
            p.setEndIndex(s.getSpanEnd(span)-1);
            pList.add(span.getPerson());
        }
    }

    public interface OnJumpListener {
        public void goToChooseContact(int c_type);
    }

    private OnJumpListener onJumpListener;

    public void setOnJumpListener(OnJumpListener onJumpListener) {
        this.onJumpListener = onJumpListener;
    }

    public void handleResult(int requestCode, int resultCode, Intent data){
        // Needs CODE_PERSON and RESULT_OK. The mention is added only when both the id extra and
        // the name are non-empty.
        if (requestCode == CODE_PERSON && resultCode == Activity.RESULT_OK) {
            String result=data.getStringExtra(KEY_CID);
            String  id = data.getExtras().getString(KEY_CID);
            Bundle bundle = data.getExtras();
            String name = data.getStringExtra(KEY_NAME);
            Bundle bundel2 = data.getBundleExtra("");
            if (!TextUtils.isEmpty(result)&&!TextUtils.isEmpty(name)) {
                int selection = getSelectionStart();
                // Removes the character just before the cursor, expected to be the @ that opened
                // the chooser. "hi @" with the cursor at 4 becomes "hi " with the cursor at 3, and
                // "@Bob " then goes in at 3..8.
                if (selection >= 1) {
                    getText().replace(selection - 1, selection, "");
                }
                setImageSpan(result, name);
            }
        }
    }

    public String getServiceId(){
        List<String> Ids=new ArrayList<>();
        // Rebuilds pList from the text first, so only mentions whose spans are still present are
        // reported.
        resetSpan(getText());
        String s = "";
        for (Person p : pList) {
            Ids.add(p.getId());
            // Every id is followed by "|": ids 7 and 9 give "7|9|", and no mentions give an empty
            // string.
            s=s+p.getId()+"|";
        }
        return s;
    }

    /**
     * 校验评论内容
     */
    public boolean checkPublishContent() {
        if (!TextUtils.isEmpty(getText().toString())) {
            // Mention text does not count toward the limit, so 205 characters that include one
            // "@Bob " mention count as 200 and pass.
            if ((getText().toString().length() - checkAtLength()) > 200) {
                Toast.makeText(getContext(), "最多输入200字", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {

            Toast.makeText(getContext(), "输入内容为空", Toast.LENGTH_SHORT).show();
            return false;
        }

    }


    public List<BoldBean> convertEditorContent1() {
        List<BoldBean> boldBeans = new ArrayList<>();
        Editable editable = this.getText();
        BoldStyleSpan[] boldSpans = editable.getSpans(0, editable.length(), BoldStyleSpan.class);
        // BoldStyleSpan from the rich editor takes precedence. Plain StyleSpan bold is read only
        // when no BoldStyleSpan exists, and then only spans whose style is exactly Typeface.BOLD,
        // not BOLD_ITALIC.
        if(boldSpans.length == 0){
            StyleSpan[] STspans = editable.getSpans(0, editable.length(), StyleSpan.class);
            if(STspans.length>0){
                for (StyleSpan span : STspans) {
                    if (span.getStyle() == Typeface.BOLD) {
                        // Each BoldBean holds start and length as strings, so a bold span over
                        // 3..8 gives ("3", "5").
                        boldBeans.add( new BoldBean("" + editable.getSpanStart(span), "" + (editable.getSpanEnd(span) - editable.getSpanStart(span))));
                    }
                }
            }
        }else{
            for (BoldStyleSpan span : boldSpans) {
                boldBeans.add(new BoldBean("" + editable.getSpanStart(span), "" + (editable.getSpanEnd(span) - editable.getSpanStart(span))));
            }
            Log.d("LHD", "conver: json" +  GsonUtils.toJson(boldBeans));
        }
        return boldBeans;
    }
}
