/*
 * Immutable value object that holds one batch of log events together with its timing, client,
 * source and service tier, and exposes them through LogRequestBase getters. Equality and hashing
 * cover all seven stored fields. equals reads the other object only through the base getters, so
 * it can match any LogRequestBase implementation that holds the same values. Every reference field
 * may be null: two nulls compare equal and a null hashes as zero.
 */
package unnamed;

import java.util.List;

public final class LogRequest extends LogRequestBase {
   public final long requestTimeMs;
   public final long requestUptimeMs;
   public final AlbumSource clientInfo;
   public final Integer logSource;
   public final String logSourceName;
   public final List<LogEvent> logEvents;
   public final QosTier qosTier;

   /**
    * Values are stored as given, with no checks; the event list is kept by reference, so later
    * changes to that list show through getLogEvents.
    */
   public LogRequest(long requestTimeMs, long requestUptimeMs, AlbumSource clientInfo, Integer logSource, String logSourceName, List logEvents, QosTier qosTier, LogRequestAccessMarker marker) {
      this.requestTimeMs = requestTimeMs;
      this.requestUptimeMs = requestUptimeMs;
      this.clientInfo = clientInfo;
      this.logSource = logSource;
      this.logSourceName = logSourceName;
      this.logEvents = logEvents;
      this.qosTier = qosTier;
   }

   @Override
   public List<LogEvent> getLogEvents() {
      return this.logEvents;
   }

   @Override
   public Integer getLogSource() {
      return this.logSource;
   }

   @Override
   public String getLogSourceName() {
      return this.logSourceName;
   }

   @Override
   public AlbumSource getClientInfo() {
      return this.clientInfo;
   }

   @Override
   public QosTier getQosTier() {
      return this.qosTier;
   }

   @Override
   public long getRequestTimeMs() {
      return this.requestTimeMs;
   }

   @Override
   public long getRequestUptimeMs() {
      return this.requestUptimeMs;
   }

   @Override
   public String toString() {
      // Fields appear in constructor order, and a null field prints as "null".
      StringBuilder builder = (new StringBuilder()).append("LogRequest{requestTimeMs=").append(this.requestTimeMs).append(", requestUptimeMs=").append(this.requestUptimeMs).append(", clientInfo=").append(this.clientInfo).append(", logSource=").append(this.logSource).append(", logSourceName=").append(this.logSourceName).append(", logEvents=").append(this.logEvents).append(", qosTier=").append(this.qosTier).append('}');
      return builder.toString();
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof LogRequestBase) {
            LogRequestBase other = (LogRequestBase)o;
            // The two timestamps are compared as primitives first, so a mismatch in either returns
            // false before any object field is read.
            if (this.requestTimeMs == other.getRequestTimeMs() && this.requestUptimeMs == other.getRequestUptimeMs()) {
               AlbumSource clientInfo = this.clientInfo;
               // Each reference field follows the same rule: both null counts as equal, one null
               // does not, and otherwise the field's own equals decides.
               if (clientInfo == null) {
                  if (other.getClientInfo() != null) {
                     return false;
                  }
               } else if (!clientInfo.equals(other.getClientInfo())) {
                  return false;
               }

               Integer logSource = this.logSource;
               if (logSource == null) {
                  if (other.getLogSource() != null) {
                     return false;
                  }
               } else if (!logSource.equals(other.getLogSource())) {
                  return false;
               }

               String logSourceName = this.logSourceName;
               if (logSourceName == null) {
                  if (other.getLogSourceName() != null) {
                     return false;
                  }
               } else if (!logSourceName.equals(other.getLogSourceName())) {
                  return false;
               }

               // List.equals compares element by element in order, so the same events in a
               // different order make the requests unequal.
               List<LogEvent> logEvents = this.logEvents;
               if (logEvents == null) {
                  if (other.getLogEvents() != null) {
                     return false;
                  }
               } else if (!logEvents.equals(other.getLogEvents())) {
                  return false;
               }

               QosTier qosTier = this.qosTier;
               if (qosTier == null) {
                  if (other.getQosTier() != null) {
                     return false;
                  }
               } else if (!qosTier.equals(other.getQosTier())) {
                  return false;
               }

               return true;
            }
         }

         return false;
      }
   }

   @Override
   public int hashCode() {
      long requestTimeMs = this.requestTimeMs;
      long requestUptimeMs = this.requestUptimeMs;
      // Each long is folded to 32 bits by XORing its high and low halves, so 0x1_0000_0001 folds
      // to 0. The running hash starts at 1000003; each field is XORed in and then multiplied by
      // 1000003.
      int hash = (((int)(requestTimeMs ^ requestTimeMs >>> 32) ^ 1000003) * 1000003 ^ (int)(requestUptimeMs >>> 32 ^ requestUptimeMs)) * 1000003;
      AlbumSource clientInfo = this.clientInfo;
      int emptyHash = 0;
      int fieldHash;
      // A null field contributes 0, which keeps the hash consistent with equals treating two nulls
      // as equal.
      if (clientInfo == null) {
         fieldHash = 0;
      } else {
         fieldHash = clientInfo.hashCode();
      }

      int nextHash = (hash ^ fieldHash) * 1000003;
      Integer logSource = this.logSource;
      if (logSource == null) {
         fieldHash = 0;
      } else {
         fieldHash = logSource.hashCode();
      }

      hash = (nextHash ^ fieldHash) * 1000003;
      String logSourceName = this.logSourceName;
      if (logSourceName == null) {
         fieldHash = 0;
      } else {
         fieldHash = logSourceName.hashCode();
      }

      nextHash = (hash ^ fieldHash) * 1000003;
      List<LogEvent> logEvents = this.logEvents;
      if (logEvents == null) {
         fieldHash = 0;
      } else {
         fieldHash = logEvents.hashCode();
      }

      hash = (nextHash ^ fieldHash) * 1000003;
      QosTier qosTier = this.qosTier;
      fieldHash = emptyHash;
      if (qosTier != null) {
         fieldHash = qosTier.hashCode();
      }

      // The last field is XORed in with no final multiply.
      return hash ^ fieldHash;
   }
}
