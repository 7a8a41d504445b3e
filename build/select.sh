#!/bin/sh
# Copies the sources that are in the build to target/selected-src: all of src/main/java less the
# paths listed between the "out-of-build" markers in README.md (a path, then why).
set -e
rm -rf target/selected-src && mkdir -p target/selected-src
sed -n '/<!-- out-of-build -->/,/<!-- \/out-of-build -->/p' README.md | grep -E '^- `' | sed -E 's/^- `([^`]*)`.*/\1/' > target/out-of-build.txt
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort > target/all-src.txt
python3 - <<'PY'
import os, shutil
out = [l.strip() for l in open('target/out-of-build.txt') if l.strip()]
def excluded(p):
    return any(p == o or p.startswith(o.rstrip('/') + '/') for o in out)
for p in open('target/all-src.txt').read().split():
    if not excluded(p):
        d = os.path.join('target/selected-src', os.path.dirname(p))
        os.makedirs(d, exist_ok=True)
        shutil.copy2(os.path.join('src/main/java', p), d)
PY
