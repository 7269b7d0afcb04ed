/*
 * Runs one of two actions on a DropdownPopup. Kind 0 hides the list selection and requests a new
 * layout. Any other kind shows the popup again, but only while its list is attached, holds more
 * items than child views, and has no more children than listLimit.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {

    public final int kind;
    public final DropdownPopup self;

    public PopupRunnable(DropdownPopup self, int kind){
        this.kind = kind;
        this.self = self;
    }

    @Override
    public void run() {
        switch(this.kind){
            case 0:
            {
                DropdownListView lv = this.self.popupList;
                if (lv != null) {
                    lv.setListSelectionHidden(true);
                    lv.requestLayout();
                }
                break;
            }
            default:
            {
                final View lv = this.self.popupList;
                // Stops if the list is null or detached, if every item already has a child view,
                // or if there are more children than listLimit.
                if (lv == null || !lv.isAttachedToWindow() || this.self.popupList.getCount() <= this.self.popupList.getChildCount() || this.self.popupList.getChildCount() > this.self.listLimit) {
                    break;
                }
                this.self.popupWindow.setInputMethodMode(2);
                this.self.show();
                break;
            }
        }
    }
}
