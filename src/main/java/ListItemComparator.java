import java.util.Comparator;

/**
 * Orders ListItems by their names, so the events are listed alphabetically.
 */
public class ListItemComparator
    implements Comparator
    {
    public int compare(Object first, Object second)
        {
        return ((ListItem)first).theName.compareTo(((ListItem)second).theName);
        }
    }
