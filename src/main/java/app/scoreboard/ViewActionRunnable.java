/*
 * Deferred action on a BaseballScoreFragment: kind 0 redraws its score views, and any other kind
 * scrolls its scroll view all the way across.
 */
package app.scoreboard;

public final class ViewActionRunnable implements Runnable {
  
  public final int kind;
  public final BaseballScoreFragment owner;
  
  public ViewActionRunnable(BaseballScoreFragment owner, int _kind) {
    this.kind = _kind;
    this.owner = owner;
  }

  @Override
  public final void run() {
    BaseballScoreFragment owner = this.owner;
    switch (this.kind) {
      case 0:
        owner.refreshScoreViews();
        break;
      default:
        // 66 = View.FOCUS_RIGHT: scroll to the right end
        owner.getBinding().scrollView.fullScroll(66);
    }
  }
}
