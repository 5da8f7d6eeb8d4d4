/*
 * Operations on stored search-history keywords, implemented by DatabaseManager over SQLite.
 */
package cn.com.dordanor.gj.database;

import java.util.List;

public interface SQLOperate {

    void add(String info);
    
    void delete(String table, int id);
    
    void deleteAll();
    
    List<HistoryEntity> selectHistory();
}
