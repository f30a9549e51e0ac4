/*
 * Holds four composable lambda singletons, each created once at class load by
 * ComposeUtils.lambdaInstance from a content lambda in ContentLambdas or LayoutContent, with its
 * own fixed integer key and a false flag.
 */
package app.comments;

import h9.ComposeUtils;
import app.layout.LayoutContent;
import app.ui.ContentLambdas;

public abstract class ComposableLambdas {
    public static final o0.c_2 lambdaHeader = ComposeUtils.lambdaInstance(-10022179, ContentLambdas.headerContent, false);
    public static final o0.c_2 lambdaFooter = ComposeUtils.lambdaInstance(80038111, ContentLambdas.footerContent, false);
    public static final o0.c_2 lambdaIcon = ComposeUtils.lambdaInstance(550150499, LayoutContent.iconContent, false);
    public static final o0.c_2 lambdaBody = ComposeUtils.lambdaInstance(-1552303004, LayoutContent.bodyContent, false);
}
