// Stand-in for the tab listener of the it.neokree MaterialTabs library (not served by any registry).
package tabs;

/**
 * Told when the user taps a tab of a MaterialTabHost.
 */
public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
