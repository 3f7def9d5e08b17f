package style;

import util.Component;

/**
 * Default corner treatment of a shape layout.
 */
public class Shape implements Component {
}
