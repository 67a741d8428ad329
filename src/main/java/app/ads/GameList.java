package app.ads;

/**
 * The "gameActivity" entry of the category reply: the task group the feed header shows.
 */
public class GameList extends TaskData {
}
