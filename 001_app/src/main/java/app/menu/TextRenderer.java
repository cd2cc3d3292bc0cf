/*
 * Two-argument callback that passes its ten stored values, the composer from the first argument
 * and the flags from t.H(196609) to m0.m_2.b, then returns C_2.a.
 */
package app.menu;

import Eb.n_2;

import X.t;

import l0.m_2;

import coroutines.C_2;

public final class TextRenderer
    implements n_2 {
  public final String text;
  public final int maxLines;
  public final boolean singleLine;
  public final float fontSize;
  public final boolean enabled;
  public final long color;
  public final boolean readOnly;
  public final boolean visible;
  public final m_2 style;
  public final Eb.a_2 onClick;

  /**
   * The argument order here matches the call to m0.m_2.b, so a new field must be added there in
   * the same position.
   */
  public TextRenderer(String text, int maxLines, boolean singleLine, float fontSize, boolean enabled, long color, boolean readOnly, boolean visible, m_2 style, Eb.a_2 onClick, int mActive) {
    this.text = text;
    this.maxLines = maxLines;
    this.singleLine = singleLine;
    this.fontSize = fontSize;
    this.enabled = enabled;
    this.color = color;
    this.readOnly = readOnly;
    this.visible = visible;
    this.style = style;
    this.onClick = onClick;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    X.n_2 composer = (X.n_2) obj;
    ((Integer) obj2).getClass();
    int changed = t.H(196609);
    m_2 modifier = this.style;
    Eb.a_2 onClick = this.onClick;
    m0.m_2.b(this.text, this.maxLines, this.singleLine, this.fontSize, this.enabled, this.color, this.readOnly, this.visible, modifier, onClick, composer, changed);
    return C_2.a;
  }
}
