package listener;

/**
 * Receives the taps on a list item of My creations: the item itself, and its delete button.
 */
public interface ItemActionListener {

    void onItemClick(int position);

    void onItemDelete(int position);
}
