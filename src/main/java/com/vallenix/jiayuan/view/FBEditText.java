/*
 * Compound text field inflated from a layout that holds an EditText, a clear icon and a
 * password-visibility toggle icon. The icons come from styled attributes. The field listens to its
 * own text and focus, showing the clear icon only while focused with text and the toggle only
 * while focused with a password input type. Clicking the clear icon empties the text; clicking the
 * toggle switches between masked and shown characters and swaps the eye icons. Hint, text, input
 * type and length-limit calls pass through to the inner EditText.
 */
package com.vallenix.jiayuan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallenix.jiayuan.R;

public class FBEditText extends RelativeLayout implements TextWatcher,
        View.OnClickListener,
        View.OnFocusChangeListener {

    private EditText editText;
    private ImageView clearView;
    private ImageView toggleView;

    /**
     * Each stays null when its attribute is absent, and setImageOrHide then hides the view that
     * would show it.
     */
    Drawable clearDrawable;
    Drawable eyeOpenIcon;
    Drawable eyeClosedIcon;

    /**
     * Starts false, so the text is masked and the toggle shows eyeOpenIcon; each toggle click
     * flips it.
     */
    private boolean passwordVisible;

    private Context context;

    public FBEditText(Context context) {
        this(context, null);
    }


    /**
     * Views are inflated before attributes are read, because loadAttributes sets images on them.
     */
    public FBEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        loadAttributes(attrs);
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so the
        // lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_edittext, this);
        editText = (EditText) view.findViewById(R.id.editText);
        clearView = (ImageView) view.findViewById(R.id.clearView);
        toggleView = (ImageView) view.findViewById(R.id.toggleView);

        bindListeners();
    }

    private void bindListeners() {
        clearView.setOnClickListener(this);
        toggleView.setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FBEditText);

        // An icon not given stays null, and its view hidden.
        clearDrawable = ta.hasValue(R.styleable.FBEditText_fbClearIcon) ? AppCompatResources.getDrawable(context, ta.getResourceId(R.styleable.FBEditText_fbClearIcon, -1)) : null;
        eyeOpenIcon = ta.hasValue(R.styleable.FBEditText_fbEyeOpenIcon) ? AppCompatResources.getDrawable(context, ta.getResourceId(R.styleable.FBEditText_fbEyeOpenIcon, -1)) : null;
        eyeClosedIcon = ta.hasValue(R.styleable.FBEditText_fbEyeCloseIcon) ? AppCompatResources.getDrawable(context, ta.getResourceId(R.styleable.FBEditText_fbEyeCloseIcon, -1)) : null;

        setImageOrHide(clearView, clearDrawable);
        updatePasswordVisibility();

        // Both icons start hidden whatever was set just above; onFocusChange and onTextChanged
        // show them later.
        clearView.setVisibility(GONE);
        toggleView.setVisibility(GONE);

        ta.recycle();
    }

    /**
     * The extra flag bits are masked off in containsFlags, so for example a text password with the
     * multi-line flag, 0x20081, still reduces to 0x81 and matches.
     */
    private boolean hasPasswordInputType() {
        int inputType = editText.getInputType();

        return containsFlags(inputType,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    /**
     * True when target's class and variation are one of the flags. Example: text password input
     * 0x81 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so it matches; a URI input 0x11 does
     * not.
     */
    private boolean containsFlags(int target, int... flags) {
        for (int i = 0; i < flags.length; i++) {
            if ((target & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION)) == flags[i]) {
                return true;
            }
        }

        return false;
    }

    public void updatePasswordVisibility() {
        // Runs from loadAttributes and after each setInputType, so masking follows the current
        // input type; for other types the toggle is hidden.
        if (hasPasswordInputType()) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setImageOrHide(toggleView, null);
        }
    }

    /**
     * Shown text pairs with eyeClosedIcon and masked text with eyeOpenIcon.
     */
    private Drawable getToggleDrawable() {
        return passwordVisible ? eyeClosedIcon : eyeOpenIcon;
    }

    public void setHint(int stringId) {
        this.editText.setHint(stringId);
    }

    public void setHint(CharSequence text) {
        this.editText.setHint(text);
    }

    public void setText(int stringId) {
        this.editText.setText(stringId);
    }

    public Editable getText() {
        return this.editText.getText();
    }


    public void setText(CharSequence text) {
        this.editText.setText(text);
    }

    public void setInputType(int flag) {
        this.editText.setInputType(flag);

        updatePasswordVisibility();
    }

    /**
     * A null drawable hides the view instead of showing it empty.
     */
    public void setImageOrHide(ImageView imageView, Drawable drawable) {
        if (drawable == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(drawable);
        }
    }

    public EditText getEditText() {
        return editText;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only while focused: with the focus away both icons stay hidden, so text set from code
        // then leaves the clear icon hidden until focus returns.
        if (hasFocus()) {
            if (s.length() > 0) {
                clearView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearView:
                // Setting empty text goes through onTextChanged, which hides the clear icon again.
                editText.setText("");
                break;
            case R.id.toggleView:
                if (!passwordVisible) {
                    // HideReturnsTransformationMethod shows the characters, and
                    // PasswordTransformationMethod masks them again.
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
                setImageOrHide(toggleView, getToggleDrawable());
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides both icons; gaining it shows the clear icon only if there is text,
        // and the toggle only for password input types.
        if (!hasFocus) {
            clearView.setVisibility(GONE);
            toggleView.setVisibility(GONE);
        } else {
            if (editText.getText().length() > 0) {
                clearView.setVisibility(VISIBLE);
            }
            if (hasPasswordInputType()) {
                toggleView.setVisibility(VISIBLE);
                setImageOrHide(toggleView, getToggleDrawable());
            }
        }
    }

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap of its intrinsic size, or returns
     * null when no drawable is found; before Lollipop the drawable is wrapped and mutated so that
     * changes to it do not spread to other users of the resource.
     */
    private Bitmap loadBitmap(Context context, int drawableId, boolean tint) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        if (drawable == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the EditText with this single length limit.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }

}
