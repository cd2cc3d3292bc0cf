/*
 * Two-argument callback that passes twelve stored values to m0.o_2.e, together with the composer
 * from the first argument. The second argument is cast to Integer, and getClass on it fails if it
 * is null. The flags value passed on is always t.H(55), not that argument. The call returns C_2.a.
 */
package app.menu;

import Eb.k_2;

import Eb.n_2;

import X.t;

import q0.w_2;

import app.feed.ControllerStatus;

import app.model.UserProfile;

import coroutines.C_2;

public final class ActionRenderer
    implements n_2 {
  public final w_2 state;
  public final w_2 theme;
  public final ControllerStatus layout;
  public final boolean dismissible;
  public final k_2 onDismiss;
  public final k_2 onConfirm;
  public final Eb.a_2 onCancel;
  public final boolean expanded;
  public final UserProfile shape;
  public final Eb.a_2 onItemClick;
  public final Eb.a_2 onLongPress;
  public final Eb.a_2 content;

  /**
   * The fields are passed to m0.o_2.e in this same order, so a change on one side must match the
   * other or values reach the wrong parameters.
   */
  public ActionRenderer(w_2 state, w_2 theme, ControllerStatus layout, boolean dismissible, k_2 onDismiss, k_2 onConfirm, Eb.a_2 onCancel, boolean expanded, UserProfile shape, Eb.a_2 onItemClick, Eb.a_2 onLongPress, Eb.a_2 content, int cachedHash) {
    this.state = state;
    this.theme = theme;
    this.layout = layout;
    this.dismissible = dismissible;
    this.onDismiss = onDismiss;
    this.onConfirm = onConfirm;
    this.onCancel = onCancel;
    this.expanded = expanded;
    this.shape = shape;
    this.onItemClick = onItemClick;
    this.onLongPress = onLongPress;
    this.content = content;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    X.n_2 composer = (X.n_2) obj;
    ((Integer) obj2).getClass();
    int changed = t.H(55);
    ControllerStatus layout = this.layout;
    Eb.a_2 position = this.onLongPress;
    Eb.a_2 content = this.content;
    m0.o_2.e(this.state, this.theme, layout, this.dismissible, this.onDismiss, this.onConfirm, this.onCancel, this.expanded, this.shape, this.onItemClick, position, content, composer, changed);
    return C_2.a;
  }
}
