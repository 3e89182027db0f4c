/*
 * Global table of maxResults SessionData slots, all null at first, sized once when the class
 * loads.
 */
package app.puzzle;


public class ResultScreen {
    public static int maxResults =50;
    public static SessionData[] results = new SessionData[maxResults];

}
