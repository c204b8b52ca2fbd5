package com.ss.android.common.util;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a form's fields in the order the rules were added; validate stops at the first rule
 * that fails, shows its message as a toast and focuses its field.
 */
public class InputValidator {

    private static final int REQUIRED = 0;
    private static final int LENGTH = 1;
    private static final int CHECKED = 2;

    private static class Rule {
        final int kind;
        final TextView view;
        final int length;
        final int messageRes;

        Rule(int kind, TextView view, int length, int messageRes) {
            this.kind = kind;
            this.view = view;
            this.length = length;
            this.messageRes = messageRes;
        }
    }

    private final Activity activity;
    private final List<Rule> rules = new ArrayList<Rule>();

    private InputValidator(Activity activity) {
        this.activity = activity;
    }

    public static InputValidator create(Activity activity) {
        return new InputValidator(activity);
    }

    public static InputValidator of(Activity activity) {
        return create(activity);
    }

    /**
     * The field must not be empty.
     */
    public InputValidator addRequired(TextView view, int messageRes) {
        rules.add(new Rule(REQUIRED, view, 0, messageRes));
        return this;
    }

    /**
     * The field must hold exactly length characters.
     */
    public InputValidator addLength(TextView view, int length, int messageRes) {
        rules.add(new Rule(LENGTH, view, length, messageRes));
        return this;
    }

    /**
     * The check box must be ticked.
     */
    public InputValidator addChecked(CompoundButton view, int messageRes) {
        rules.add(new Rule(CHECKED, view, 0, messageRes));
        return this;
    }

    public boolean validate() {
        for (Rule rule : rules) {
            if (rule.view == null) {
                continue;
            }
            boolean ok;
            CharSequence text = rule.view.getText();
            switch (rule.kind) {
                case REQUIRED:
                    ok = text != null && text.toString().trim().length() > 0;
                    break;
                case LENGTH:
                    ok = text != null && text.length() == rule.length;
                    break;
                default:
                    ok = ((CompoundButton) rule.view).isChecked();
                    break;
            }
            if (!ok) {
                if (activity != null) {
                    ViewUtils.showToast(activity, rule.messageRes);
                }
                rule.view.requestFocus();
                return false;
            }
        }
        return true;
    }
}
