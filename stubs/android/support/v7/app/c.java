// Stand-in for the support library's activity base class, which the app calls by this short name.
// No registry here serves a class of this name; it is a plain android.app.Activity.
package android.support.v7.app;

/**
 * Adds nothing to android.app.Activity here.
 */
public class c extends android.app.Activity {
}
