/*
 * Holds a label, value and note plus visible and enabled flags, all public.
 */
package app.puzzle;

public class SessionData {

    public String label;

    public String value;

    public String note;


    public boolean visible;

    public boolean enabled;

    public SessionData(){

    }



}
