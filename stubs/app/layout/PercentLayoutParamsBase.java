// Stand-in for percentlayout's PercentLayoutHelper.PercentLayoutParams as the app.layout copy names it: layout params that carry percent info (the copy keeps it in its percentInfo field).
package app.layout;

public interface PercentLayoutParamsBase {
}
