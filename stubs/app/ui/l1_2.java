// Stand-in for Compose foundation's IndicationInstance under its minified name in app.ui (the same shape as app.ui.Indication: it draws over the content).
package app.ui;

public interface l1_2 extends Indication {
}
