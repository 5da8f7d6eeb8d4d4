// Stand-in for UpdatePlugin's IUpdateParser: the app turns the server's answer into UpdateInfo.
package ezy.boost.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
