package style;

import util.Component;

/**
 * Corner treatment that casts a shadow.
 */
public class Shadow implements Component {
}
