/*
 * Loads XML data sets into a database through DbUnit, in the order they were added. The seeder is
 * itself an ArrayList of entries, so callers add entries and then call execute. execute opens a
 * connection through createConnection, which also applies the configure hook, calls prepare,
 * populates each entry, calls finish and closes the connection in a finally block. Subclasses
 * supply the DataSource and the prepare and finish steps. Entries read their XML either from files
 * or from the classpath.
 */
package app.dbsetup;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.dbunit.database.DatabaseConfig;
import org.dbunit.database.DatabaseConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.ReplacementDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.operation.DatabaseOperation;

abstract public class DatabaseSeeder extends ArrayList<DatabaseSeeder.DataSetEntry> {

    /**
     * log is shared by every seeder; execute writes the entry count at INFO level and failures to
     * close the connection at WARNING level.
     */
    private static short[] encodedTable = {-6480, -6505, -6497, -6502, -6509, -6510, -6442, -6526, -6503, -6442, -6507, -6502, -6503, -6523, -6509, -6442, -6507, -6503, -6504, -6504, -6509, -6507, -6526, -6497, -6503, -6504, -6442, -6505, -6512, -6526, -6509, -6524, -6442, -6478, -6476, -6493, -6504, -6497, -6526, -6442, -6503, -6522, -6509, -6524, -6505, -6526, -6497, -6503, -6504, -6452, -6442, -11557, -11546, -11525, -11523, -11541, -11542, -11529, -11536, -11527, -11586, -11558, -11556, -11573, -11536, -11529, -11542, -11586, -11535, -11538, -11525, -11540, -11521, -11542, -11529, -11535, -11536, -11539, -11612, -11586}; public static final Logger log = Logger.getLogger(DatabaseSeeder.class.getName());

    public DatabaseSeeder() {
        super();
    }

    /**
     * Each call asks getDataSource for a new JDBC connection and runs configure on its DbUnit
     * config before handing it out. Any failure comes back as a RuntimeException.
     */
    public IDatabaseConnection createConnection()
        {
            try {
                Connection connection = this.getDataSource().getConnection();
                IDatabaseConnection databaseConnection = new DatabaseConnection(connection);
                DatabaseConfig config = databaseConnection.getConfig();
                this.configure(config);
                return databaseConnection;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    // Opens a connection, runs every entry between prepare and finish, then closes the connection.
    public void execute() {
            // Built before the try block so that the finally block can use it.
            String warningPrefix = decode(0, 51, -6410);
            log.info(decode(51, 80, -11618) + this.size());
            IDatabaseConnection connection = null;

            try {
                // If creating the connection throws, connection stays null and the finally block
                // skips close. If prepare or any populate throws, finish is skipped but close
                // still runs.
                connection = this.createConnection();
                this.prepare(connection);
                Iterator<DataSetEntry> iterator = this.iterator();

                while(iterator.hasNext()) {
                    DataSetEntry entry = iterator.next();
                    entry.populate(connection);
                }

                this.finish(connection);
            } finally {
                if (connection != null) {
                    try { connection.close(); } catch (Exception e)
                        {
                            // A close failure is only logged, so an exception thrown earlier in
                            // the try block still propagates.
                            log.log(Level.WARNING, warningPrefix + e, e);
                        }
                }

            }

        }

    // Rebuilds a string from a slice of the XOR-masked table.
    private static String decode(int start, int end, int key) {
        // The slice runs from start, inclusive, to end, exclusive; each char keeps the low 16 bits
        // of the entry XOR key.
        char[] chars = new char[end - start];

        for(int i = 0; i < end - start; ++i) {
            chars[i] = (char)(encodedTable[start + i] ^ key);
        }

        return new String(chars);
    }

    /**
     * The default does nothing; subclasses can override it to set DbUnit properties before any
     * entry loads.
     */
    public void configure(DatabaseConfig config) {}

    public abstract DataSource getDataSource();

    public abstract void prepare(IDatabaseConnection connection);

    public abstract void finish(IDatabaseConnection connection);

    /**
     * This is an inner class rather than a nested one, so an instance needs an enclosing seeder,
     * as in seeder.new FileDataSetEntry(path).
     */
    public class FileDataSetEntry extends DataSetEntry {
        public FileDataSetEntry(String dataSetPath) {
            super(dataSetPath);
        }

        public FileDataSetEntry(String dataSetPath, String dtdPath) {
            super(dataSetPath, dtdPath);
        }

        public FileDataSetEntry(String dataSetPath, String dtdPath, DatabaseOperation operation) {
            super(dataSetPath, dtdPath, operation);
        }

        @Override
        public InputStream openStream(String path) {
            try {
                // A missing file ends construction of the entry with a RuntimeException that wraps
                // FileNotFoundException.
                return new FileInputStream(path);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class ClasspathDataSetEntry extends DataSetEntry {
        public ClasspathDataSetEntry(String dataSetPath) {
            super(dataSetPath);
        }

        public ClasspathDataSetEntry(String dataSetPath, String dtdPath) {
            super(dataSetPath, dtdPath);
        }

        public ClasspathDataSetEntry(String dataSetPath, String dtdPath, DatabaseOperation operation) {
            super(dataSetPath, dtdPath, operation);
        }

        @Override
        public InputStream openStream(String path) {
            Thread thread = Thread.currentThread();
            ClassLoader classLoader = thread.getContextClassLoader();
            // Resolves the path against the current thread's context class loader; a resource that
            // isn't found yields null.
            InputStream stream = classLoader.getResourceAsStream(path);
            return stream;
        }
    }

    public abstract static class DataSetEntry {

        private static short[] encodedTable = {7234, 7255, 7244, 7253, 7253, 7236}; public DatabaseOperation operation; public ReplacementDataSet dataSet;

        public DataSetEntry(String dataSetPath) {
            // With no DTD, CLEAN_INSERT is the default, so each table in the data set is emptied
            // and then filled from the XML.
            this(dataSetPath, null, DatabaseOperation.CLEAN_INSERT);
        }

        public DataSetEntry(String dataSetPath, String dtdPath) {
            this(dataSetPath, dtdPath, DatabaseOperation.CLEAN_INSERT);
        }

        public DataSetEntry(String dataSetPath, String dtdPath, DatabaseOperation operation)
        {
            try {
                ReplacementDataSet replacementDataSet;
                // openStream runs inside this constructor, before any subclass constructor body,
                // so implementations must not rely on subclass fields.
                if (dtdPath != null) {
                    replacementDataSet = new ReplacementDataSet(new FlatXmlDataSet(this.openStream(dataSetPath), this.openStream(dtdPath)));
                    this.dataSet = replacementDataSet;
                } else {
                    replacementDataSet = new ReplacementDataSet(new FlatXmlDataSet(this.openStream(dataSetPath)));
                    this.dataSet = replacementDataSet;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Every cell whose value equals the rebuilt token is read as SQL NULL when the data
            // set is written.
            this.dataSet.addReplacementObject(decode(0, 6, 7193), null);
            this.operation = operation;
        }

        // Rebuilds a string from a slice of the XOR-masked table.
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];

            for (int i = 0; i < end - start; ++i) {
                chars[i] = (char) (encodedTable[start + i] ^ key);
            }

            return new String(chars);
        }

        public IDataSet getDataSet() {
            return this.dataSet;
        }

        public DatabaseOperation getOperation() {
            return this.operation;
        }

        public abstract InputStream openStream(String path);

        public void populate(IDatabaseConnection connection) {
            try {
                // Runs this entry's operation against the shared connection. The failure is
                // wrapped, which stops execute from populating the remaining entries.
                this.operation.execute(connection, this.dataSet);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
