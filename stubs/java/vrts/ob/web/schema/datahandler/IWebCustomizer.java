package vrts.ob.web.schema.datahandler;

/**
 * Stand-in for the host console's customizer marker: what a schema handler's getCustomizer
 * returns. The console asks for type VIEW (3) and NAVIGATION_GRAPH (2).
 */
public interface IWebCustomizer {
    int NAVIGATION_GRAPH = 2;
    int VIEW = 3;
}
