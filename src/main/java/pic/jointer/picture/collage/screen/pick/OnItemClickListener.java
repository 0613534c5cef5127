/*
 * Callback used by the two layout adapters, given the tapped item's adapter position.
 */
package pic.jointer.picture.collage.screen.pick;

public interface OnItemClickListener {
    void onItemClick(int position);
}
