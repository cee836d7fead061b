/*
 * Holds the views of two different layouts in one set of fields, and variant records which
 * constructor ran. The constructor whose header is an AppCompatTextView sets variant 1; the one
 * whose header is a FrameLayout sets variant 0. Both put views of different classes into the same
 * fields, so a field's real class depends on the variant: label4, for instance, is a SwitchCompat
 * in variant 1 but a plain TextView in variant 0. getRoot returns root either way.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ProfileFormBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which of the two layouts this binding was built for.
    public final int variant;
    public final ConstraintLayout root;
    /**
     * The fields are typed View or TextView so that either variant's widgets fit. Code that needs
     * SwitchCompat, EditText or ShimmerFrameLayout methods must check variant before casting.
     */
    public final View header;
    public final TextView name;
    public final TextView email;
    public final TextView phone;
    public final TextView nameInput;
    public final TextView emailInput;
    public final TextView status;
    public final View panelOne;
    public final LinearLayout section;
    public final ConstraintLayout form;
    public final View panelTwo;
    public final ConstraintLayout content;
    public final View panelThree;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final View divider;
    public final TextView value1;
    public final TextView value2;
    public final TextView value3;
    public final TextView value4;
    public final TextView value5;
    public final View footerView;
    public final TextView note;

    /**
     * Variant 1. Its argument order differs from the field order: name is the thirteenth argument,
     * and nameInput and emailInput come near the end, so callers must follow this parameter list.
     * Here divider is a LinearLayoutCompat, value1 and value2 are switches, and panelOne, panelTwo
     * and panelThree are a LinearLayout, a text view and a switch.
     */
    public ProfileFormBinding(ConstraintLayout root, AppCompatTextView header, AppCompatTextView email, AppCompatTextView phone, AppCompatTextView status, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3, SwitchCompat label4, LinearLayoutCompat divider, SwitchCompat value1, SwitchCompat value2, TextView name, ConstraintLayout form, AppCompatTextView value3, AppCompatTextView value4, LinearLayout section, AppCompatTextView value5, ConstraintLayout content, LinearLayout footerView, AppCompatTextView note, AppCompatTextView nameInput, AppCompatTextView emailInput, LinearLayout panelOne, AppCompatTextView panelTwo, SwitchCompat panelThree) {
        this.variant = 1;
        this.root = root;
        this.header = header;
        this.email = email;
        this.phone = phone;
        this.status = status;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.divider = divider;
        this.value1 = value1;
        this.value2 = value2;
        this.name = name;
        this.form = form;
        this.value3 = value3;
        this.value4 = value4;
        this.section = section;
        this.value5 = value5;
        this.content = content;
        this.footerView = footerView;
        this.note = note;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
    }

    /**
     * Variant 0. Its arguments follow the field order. nameInput and emailInput are EditTexts,
     * panelOne is an ImageView, panelTwo and panelThree are ShimmerFrameLayouts, and divider and
     * footerView are text views.
     */
    public ProfileFormBinding(ConstraintLayout root, FrameLayout header, TextView name, TextView email, TextView phone, EditText nameInput, EditText emailInput, TextView status, ImageView panelOne, LinearLayout section, ConstraintLayout form, ShimmerFrameLayout panelTwo, ConstraintLayout content, ShimmerFrameLayout panelThree, TextView label1, TextView label2, TextView label3, TextView label4, TextView divider, TextView value1, TextView value2, TextView value3, TextView value4, TextView value5, TextView footerView, TextView note) {
        this.variant = 0;
        this.root = root;
        this.header = header;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.status = status;
        this.panelOne = panelOne;
        this.section = section;
        this.form = form;
        this.panelTwo = panelTwo;
        this.content = content;
        this.panelThree = panelThree;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.divider = divider;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.footerView = footerView;
        this.note = note;
    }

    @Override
    public final View getRoot() {
        // Both branches return root; the variant matters only for the classes held in the other
        // fields.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
