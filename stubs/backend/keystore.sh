#!/usr/bin/env bash
# Backend stand-in: makes its TLS key store (PKCS12, password changeit) with a certificate for every
# host in stubs/backend/hosts; the tests' JVM trusts it (see pom.xml, surefire). Usage: keystore.sh OUT
set -euo pipefail
out=$1
here=$(cd "$(dirname "$0")" && pwd)
[ "$out" -nt "$here/hosts" ] && exit 0   # made again when a host is added
san=$(grep -v '^#' "$here/hosts" | awk '{print "dns:"$2}' | paste -sd, -)
mkdir -p "$(dirname "$out")"; rm -f "$out"
keytool -genkeypair -keystore "$out" -storetype PKCS12 -storepass changeit -keypass changeit \
  -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=retail.example -ext "SAN=$san" >/dev/null 2>&1
