/*
 * Runnable that dismisses the popup IndexView.getPopup returns for its owner, and does nothing
 * when that popup is null.
 */
package app.widget.index;

public class DismissRunnable implements Runnable {
    public final IndexView owner;
    
    public DismissRunnable(IndexView owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        if (IndexView.getPopup(owner) != null) {
            IndexView.getPopup(owner).dismiss();
        }
    }
}
