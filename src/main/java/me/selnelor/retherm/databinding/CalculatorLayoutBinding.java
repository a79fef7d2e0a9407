/*
 * Gives typed, direct access to the views of the calculator screen, so callers avoid repeated
 * lookups by id. A binding comes either from one of the two inflate methods, which build the view
 * tree and then pass it on, or from bind with a tree the caller already has. bind looks up each
 * required child in a fixed order and builds an instance only when every lookup succeeds;
 * otherwise it throws. All fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package me.selnelor.retherm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.selnelor.retherm.R;

public final class CalculatorLayoutBinding implements ViewBinding {
  /**
   * Holds the object that getRoot returns; bind passes in the same object that it also stores as
   * main.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button calculatorButtonCalculate;

  @NonNull
  public final TextInputEditText calculatorETInput;

  @NonNull
  public final HorizontalScrollView calculatorHSVrtd;

  @NonNull
  public final HorizontalScrollView calculatorHSVthermocouples;

  @NonNull
  public final RadioButton calculatorRBb;

  @NonNull
  public final RadioButton calculatorRBe;

  @NonNull
  public final RadioButton calculatorRBj;

  @NonNull
  public final RadioButton calculatorRBk;

  @NonNull
  public final RadioButton calculatorRBn;

  @NonNull
  public final RadioButton calculatorRBpt100;

  @NonNull
  public final RadioButton calculatorRBpt1000;

  @NonNull
  public final RadioButton calculatorRBpt500;

  @NonNull
  public final RadioButton calculatorRBr;

  @NonNull
  public final RadioButton calculatorRBs;

  @NonNull
  public final RadioButton calculatorRBt;

  @NonNull
  public final RadioGroup calculatorRGrtd;

  @NonNull
  public final RadioGroup calculatorRGthermocouples;

  @NonNull
  public final TextView calculatorTVanswer;

  /**
   * Filled from a cast of the root view rather than from a lookup by id, so it always refers to
   * the same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final TextInputLayout outlinedTextField;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every field has
   * already passed its null check there.
   */
  private CalculatorLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button calculatorButtonCalculate, @NonNull TextInputEditText calculatorETInput,
      @NonNull HorizontalScrollView calculatorHSVrtd,
      @NonNull HorizontalScrollView calculatorHSVthermocouples,
      @NonNull RadioButton calculatorRBb, @NonNull RadioButton calculatorRBe,
      @NonNull RadioButton calculatorRBj, @NonNull RadioButton calculatorRBk,
      @NonNull RadioButton calculatorRBn, @NonNull RadioButton calculatorRBpt100,
      @NonNull RadioButton calculatorRBpt1000, @NonNull RadioButton calculatorRBpt500,
      @NonNull RadioButton calculatorRBr, @NonNull RadioButton calculatorRBs,
      @NonNull RadioButton calculatorRBt, @NonNull RadioGroup calculatorRGrtd,
      @NonNull RadioGroup calculatorRGthermocouples, @NonNull TextView calculatorTVanswer,
      @NonNull CoordinatorLayout main, @NonNull TextInputLayout outlinedTextField,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.calculatorButtonCalculate = calculatorButtonCalculate;
    this.calculatorETInput = calculatorETInput;
    this.calculatorHSVrtd = calculatorHSVrtd;
    this.calculatorHSVthermocouples = calculatorHSVthermocouples;
    this.calculatorRBb = calculatorRBb;
    this.calculatorRBe = calculatorRBe;
    this.calculatorRBj = calculatorRBj;
    this.calculatorRBk = calculatorRBk;
    this.calculatorRBn = calculatorRBn;
    this.calculatorRBpt100 = calculatorRBpt100;
    this.calculatorRBpt1000 = calculatorRBpt1000;
    this.calculatorRBpt500 = calculatorRBpt500;
    this.calculatorRBr = calculatorRBr;
    this.calculatorRBs = calculatorRBs;
    this.calculatorRBt = calculatorRBt;
    this.calculatorRGrtd = calculatorRGrtd;
    this.calculatorRGthermocouples = calculatorRGthermocouples;
    this.calculatorTVanswer = calculatorTVanswer;
    this.main = main;
    this.outlinedTextField = outlinedTextField;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and attachToParent false, so the inflated root has no parent to resolve its
   * layout parameters against, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static CalculatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalculatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because LayoutInflater would then return the parent instead
    // of the layout root; the parent is still passed so the root's layout parameters are built for
    // that container. When attachToParent is true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.calculator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception comes after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains every looked-up id among its descendants. A
   * root of another type fails with a ClassCastException, not with the missing-view error, and
   * only after all the lookups before the cast have succeeded.
   */
  @NonNull
  public static CalculatorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block with its id set for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so the error names only the
    // earliest missing id. For example, if both calculatorRBk and topAppBar are absent, the
    // lookups from calculatorButtonCalculate through calculatorRBj succeed, the break happens with
    // id set to calculatorRBk, and topAppBar is never checked.
    missingId: {
      id = R.id.calculatorButtonCalculate;
      // findChildViewById searches the descendants of rootView and returns null when it finds no
      // match, which is the only failure this block handles.
      Button calculatorButtonCalculate = ViewBindings.findChildViewById(rootView, id);
      if (calculatorButtonCalculate == null) {
        break missingId;
      }

      id = R.id.calculatorETInput;
      TextInputEditText calculatorETInput = ViewBindings.findChildViewById(rootView, id);
      if (calculatorETInput == null) {
        break missingId;
      }

      id = R.id.calculatorHSVrtd;
      HorizontalScrollView calculatorHSVrtd = ViewBindings.findChildViewById(rootView, id);
      if (calculatorHSVrtd == null) {
        break missingId;
      }

      id = R.id.calculatorHSVthermocouples;
      HorizontalScrollView calculatorHSVthermocouples = ViewBindings.findChildViewById(rootView, id);
      if (calculatorHSVthermocouples == null) {
        break missingId;
      }

      id = R.id.calculatorRBb;
      RadioButton calculatorRBb = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBb == null) {
        break missingId;
      }

      id = R.id.calculatorRBe;
      RadioButton calculatorRBe = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBe == null) {
        break missingId;
      }

      id = R.id.calculatorRBj;
      RadioButton calculatorRBj = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBj == null) {
        break missingId;
      }

      id = R.id.calculatorRBk;
      RadioButton calculatorRBk = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBk == null) {
        break missingId;
      }

      id = R.id.calculatorRBn;
      RadioButton calculatorRBn = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBn == null) {
        break missingId;
      }

      id = R.id.calculatorRBpt100;
      RadioButton calculatorRBpt100 = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBpt100 == null) {
        break missingId;
      }

      id = R.id.calculatorRBpt1000;
      RadioButton calculatorRBpt1000 = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBpt1000 == null) {
        break missingId;
      }

      id = R.id.calculatorRBpt500;
      RadioButton calculatorRBpt500 = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBpt500 == null) {
        break missingId;
      }

      id = R.id.calculatorRBr;
      RadioButton calculatorRBr = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBr == null) {
        break missingId;
      }

      id = R.id.calculatorRBs;
      RadioButton calculatorRBs = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBs == null) {
        break missingId;
      }

      id = R.id.calculatorRBt;
      RadioButton calculatorRBt = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRBt == null) {
        break missingId;
      }

      id = R.id.calculatorRGrtd;
      RadioGroup calculatorRGrtd = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRGrtd == null) {
        break missingId;
      }

      id = R.id.calculatorRGthermocouples;
      RadioGroup calculatorRGthermocouples = ViewBindings.findChildViewById(rootView, id);
      if (calculatorRGthermocouples == null) {
        break missingId;
      }

      id = R.id.calculatorTVanswer;
      TextView calculatorTVanswer = ViewBindings.findChildViewById(rootView, id);
      if (calculatorTVanswer == null) {
        break missingId;
      }

      // No id is assigned before this cast because it is not a lookup; if the cast fails, id still
      // holds calculatorTVanswer, but the ClassCastException bypasses the error message below.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.outlinedTextField;
      TextInputLayout outlinedTextField = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTextField == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The constructor receives the root twice, once as rootView and once as main, and the two
      // fields end up pointing to the same object.
      return new CalculatorLayoutBinding((CoordinatorLayout) rootView, calculatorButtonCalculate,
          calculatorETInput, calculatorHSVrtd, calculatorHSVthermocouples, calculatorRBb,
          calculatorRBe, calculatorRBj, calculatorRBk, calculatorRBn, calculatorRBpt100,
          calculatorRBpt1000, calculatorRBpt500, calculatorRBr, calculatorRBs, calculatorRBt,
          calculatorRGrtd, calculatorRGthermocouples, calculatorTVanswer, main, outlinedTextField,
          topAppBar);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName turns
    // it into its full package:type/entry name, such as me.selnelor.retherm:id/topAppBar, so the
    // message names the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null ensures that callers never receive a binding with
    // any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
