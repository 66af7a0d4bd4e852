package standin;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.apache.hive.service.rpc.thrift.TCLIService;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

/**
 * Stand-in for an Impala server, for runs and tests: a HiveServer2 Thrift server (binary
 * transport, no SASL) on 127.0.0.1 that hands every statement and metadata call to an in-memory
 * H2 database. Settings: hs2.port (default 21050; 0 picks a free port) and hs2.init, a SQL file
 * run at start-up.
 */
public class Hs2StandIn {
    private final TServerSocket socket;
    private final TServer server;
    private final Connection keepAlive;

    public Hs2StandIn(int port, String initSql) throws Exception {
        String url = "jdbc:h2:mem:hs2-" + System.nanoTime()
                + ";MODE=MySQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1";
        this.keepAlive = DriverManager.getConnection(url);
        try (Statement s = this.keepAlive.createStatement()) {
            s.execute("CREATE SCHEMA IF NOT EXISTS `default`");
            s.execute("SET SCHEMA `default`");
            if (initSql != null) {
                for (String sql : new String(Files.readAllBytes(Paths.get(initSql)), "UTF-8").split(";")) {
                    if (!sql.trim().isEmpty()) {
                        s.execute(sql);
                    }
                }
            }
        }
        this.socket = new TServerSocket(new InetSocketAddress("127.0.0.1", port));
        TCLIService.Processor<Hs2StandInService> processor =
                new TCLIService.Processor<>(new Hs2StandInService(url));
        this.server = new TThreadPoolServer(new TThreadPoolServer.Args(this.socket)
                .processor(processor).protocolFactory(new TBinaryProtocol.Factory()));
    }

    public int getPort() {
        return this.socket.getServerSocket().getLocalPort();
    }

    public Hs2StandIn start() throws InterruptedException {
        Thread t = new Thread(this.server::serve, "hs2-stand-in");
        t.setDaemon(true);
        t.start();
        while (!this.server.isServing()) {
            Thread.sleep(10);
        }
        return this;
    }

    public void stop() throws Exception {
        this.server.stop();
        this.keepAlive.close();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("hs2.port", "21050"));
        Hs2StandIn standIn = new Hs2StandIn(port, System.getProperty("hs2.init")).start();
        System.out.println("HiveServer2 stand-in listening on 127.0.0.1:" + standIn.getPort());
        Thread.currentThread().join();
    }
}
