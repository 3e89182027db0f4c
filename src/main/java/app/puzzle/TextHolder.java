/*
 * Declares text access: getText, setText taking any CharSequence, and clear2.
 */
package app.puzzle;

public interface TextHolder  {

	public String getText();
	public void setText(CharSequence string);
	public void clear2();

}
