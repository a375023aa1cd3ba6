/*
 * One object serving several callback roles, where the method called decides what the untyped
 * target is cast to: a toolbar's callbacks for menu open and close, a BottomSheetBehavior for
 * window insets, a sign-in callback for observed values, or a ComponentFactory for text direction.
 * The closing flag is the only state the methods share. It guards panel closing, gives the
 * text-direction fallback, adds gesture-inset handling and is set when the observer fires. Kind
 * affects only toString.
 */
package app.ui.callbacks;

import P.InsetsImpl;
import P.f0_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import f2.C_2;
import f2.SearchPanel;

import toolbar.ToolbarCallbacks;

import m.l_2;
import m.PopupHelper;
import m.MenuPresenterCallback;

import handler.ResultHandler;

public final class MultiCallback implements C_2, MenuPresenterCallback, Observer {
   public int kind;
   public final Object target;
   /**
    * closePanel sets and clears this flag around its work, onChanged sets it, and two constructors
    * preset it.
    */
   public boolean closing;

   public MultiCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void closePanel(l_2 menu, boolean allMenusAreClosing) {
      ToolbarCallbacks callbacks = (ToolbarCallbacks)this.target;
      // Re-entry guard: while one close is in progress, a nested closePanel call does nothing.
      if(!this.closing) {
         this.closing = true;
         ActionMenuView menuView = callbacks.toolbarWrapper.toolbar.menuView;
         // A null menu view or presenter skips straight to notifying the window callback;
         // otherwise a showing overflow popup is dismissed after presenter.c().
         if(menuView != null) {
            n.l_2 presenter = menuView.A;
            if(presenter != null) {
               presenter.c();
               PopupHelper popupHelper = presenter.B;
               if(popupHelper != null && popupHelper.isShowing()) {
                  popupHelper.popup.dismiss();
               }
            }
         }

         callbacks.windowCallback.onPanelClosed(108, menu);
         this.closing = false;
      }

   }

   public boolean isClosing() {
      return this.closing;
   }

   /**
    * Scans the first count characters for the first strongly directional one and returns true for
    * right-to-left, false for left-to-right, or isClosing() if none is found or the target is
    * null. Null text, a negative count or a count beyond the length throws
    * IllegalArgumentException. Example: "abc" gives false at 'a'; "123" has only weak digits, so
    * state stays 2 and the flag decides.
    */
   public boolean isRtlText(CharSequence text, int count) {
      if(text != null && count >= 0 && text.length() - count >= 0) {
         ComponentFactory factory = (ComponentFactory)this.target;
         if(factory == null) {
            return this.isClosing();
         } else {
            // 0: right-to-left, 1: left-to-right, 2: not yet known
            int state = 2;

            // The loop ends once state leaves 2, so only the first strong character counts.
            for(int index = 0; index < count && state == 2; ++index) {
               byte directionality = Character.getDirectionality(text.charAt(index));
               // Directionality 0 (left-to-right) and codes 14 and 15, which break out of the
               // switch, reach state 1.
               if(directionality != 0) {
                  if(directionality == 1 || directionality == 2) {
                     state = 0;
                     continue;
                  }

                  switch(directionality) {
                  case 14:
                  case 15:
                     break;
                  case 16:
                  case 17:
                     state = 0;
                     continue;
                  // Weak or neutral characters leave the direction unknown and the scan continues.
                  default:
                     state = 2;
                     continue;
                  }
               }

               state = 1;
            }

            if(state != 0) {
               if(state != 1) {
                  return this.isClosing();
               } else {
                  return false;
               }
            } else {
               return true;
            }
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public f0_2 e(View view, f0_2 insets, SearchPanel padding) {
      InsetsImpl impl = insets.a;
      G.c_2 barInsets = impl.getInsets(7);
      G.c_2 gestureInsets = impl.getInsets(32);
      BottomSheetBehavior behavior = (BottomSheetBehavior)this.target;
      int top = barInsets.b;
      int right = barInsets.c;
      int left = barInsets.a;
      // The top inset is stored on the behavior whatever the flags say.
      behavior.D = top;
      boolean rtl;
      if(view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
         rtl = true;
      } else {
         rtl = false;
      }

      int paddingBottom = view.getPaddingBottom();
      int paddingLeft = view.getPaddingLeft();
      int paddingRight = view.getPaddingRight();
      if(behavior.v) {
         // Bottom padding is the value stored in behavior.C plus the initial bottom padding.
         paddingBottom = (behavior.C = insets.a()) + padding.bottom;
      }

      if(behavior.w) {
         // Start and end map to left and right by layout direction: left-to-right with start 16
         // and left inset 24 gives 40, while right-to-left uses the end padding instead.
         paddingLeft = (rtl ? padding.end : padding.start) + left;
      }

      if(behavior.x) {
         paddingRight = (rtl ? padding.start : padding.end) + right;
      }

      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
      boolean changed = false;
      if(behavior.z && params.leftMargin != left) {
         params.leftMargin = left;
         changed = true;
      }

      if(behavior.A && params.rightMargin != right) {
         params.rightMargin = right;
         changed = true;
      }

      if(behavior.B && params.topMargin != barInsets.b) {
         params.topMargin = barInsets.b;
         changed = true;
      }

      // setLayoutParams runs only when a margin really changed, so no layout is requested
      // needlessly.
      if(changed) {
         view.setLayoutParams(params);
      }

      view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
      // With the flag set, the gesture inset's d value is stored in behavior.t and behavior.O()
      // runs below.
      if(this.closing) {
         behavior.t = gestureInsets.d;
      }

      if(behavior.v || this.closing) {
         behavior.O();
      }

      return insets;
   }

   @Override
   public boolean onMenuOpened(l_2 menu) {
      ((ToolbarCallbacks)this.target).windowCallback.onMenuOpened(108, menu);
      return true;
   }

   @Override
   public String toString() {
      // Only kind 4 uses the target's toString; other kinds use Object's.
      switch(this.kind) {
      case 4:
         return ((U2.c_2)this.target).toString();
      default:
         return super.toString();
      }
   }

   @Override
   public void onChanged(Object value) {
      this.closing = true;
      U2.c_2 callback = (U2.c_2)this.target;
      SignInHubActivity activity = (SignInHubActivity)callback.activity;
      activity.setResult(activity.I, activity.J);
      activity.finish();
   }

   public MultiCallback(Object target, boolean closing, int kind) {
      this.kind = kind;
      this.target = target;
      this.closing = closing;
   }

   public MultiCallback(ComponentFactory factory, boolean closing) {
      this(0, factory);
      this.closing = closing;
   }

   /**
    * Kind 4 makes toString use callback; only callback is kept as the target.
    */
   public MultiCallback(ResultHandler loader, U2.c_2 callback) {
      this.kind = 4;
      this.closing = false;
      this.target = callback;
   }
}
