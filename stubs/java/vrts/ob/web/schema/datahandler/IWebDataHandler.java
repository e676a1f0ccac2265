package vrts.ob.web.schema.datahandler;

/**
 * Stand-in for the host console's data handler marker: what a schema handler's getDataHandler
 * returns for a left-pane component. The console serves task handlers
 * (TaskWebDataHandlerAdapter) and HTML handlers (HTMLWebDataHandlerAdapter).
 */
public interface IWebDataHandler {
}
